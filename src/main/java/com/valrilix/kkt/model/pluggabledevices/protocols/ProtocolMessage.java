package com.valrilix.kkt.model.pluggabledevices.protocols;

import com.valrilix.kkt.model.pluggabledevices.protocols.shtrih.ShtrihArrayInputStream;

public abstract class ProtocolMessage {
    public abstract byte[] compile();
    public abstract void decompile(byte[] bytes);

    protected abstract void fromBytes(ShtrihArrayInputStream is);
    protected abstract byte[] getBytes();
}
