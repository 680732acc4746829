/*
 * Frames the payload from getBytes as STX, a one-byte length, the payload and an XOR checksum. On
 * receipt it checks that frame and passes the payload to fromBytes through the shared input
 * stream.
 */
package com.valrilix.kkt.model.pluggabledevices.protocols.shtrih;

import com.valrilix.kkt.model.pluggabledevices.protocols.ProtocolException;
import com.valrilix.kkt.model.pluggabledevices.protocols.ProtocolMessage;

public abstract class ShtrihMessage extends ProtocolMessage {
    private static final byte STX = 0x2;

    protected final ShtrihArrayOutputStream output = new ShtrihArrayOutputStream();
    protected final ShtrihArrayInputStream input = new ShtrihArrayInputStream();

    @Override
    public final byte[] compile() {
        byte[] data = getBytes();
        byte[] ret = new byte[data.length + 3];
        System.arraycopy(data, 0, ret, 2, data.length);
        ret[0] = STX;
        ret[1] = (byte)data.length;
        // XOR over the length byte and the payload: payload 10 01 gives 02^10^01 = 13, so the
        // frame is 02 02 10 01 13.
        ret[ret.length - 1] = calcCRC(ret, 1, data.length + 1);
        return ret;
    }

    private byte calcCRC(byte[] data, int ofs, int len) {
        byte crc = 0;
        for(int i = ofs; i < ofs + len; i++)
            crc ^= data[i];
        return crc;
    }

    private void checkData(byte[] data) {
        if(data.length < 4)
            throw new ProtocolException(ProtocolException.CODE.ILLEGAL_SIZE);
        if(data[0] != STX)
            throw new ProtocolException(ProtocolException.CODE.ILLEGAL_DATA);
        if(data[data.length - 1] != calcCRC(data, 1, data.length - 2))
            throw new ProtocolException(ProtocolException.CODE.ILLEGAL_DATA);
    }

    @Override
    public final void decompile(byte[] bytes) {
        checkData(bytes);
        // The payload is read from index 3, capped at the declared length or at the bytes left
        // after index 3, whichever is smaller.
        input.init(bytes, 3, Math.min(bytes.length - 3, bytes[1] & 0xFF));
        fromBytes(input);
    }
}
