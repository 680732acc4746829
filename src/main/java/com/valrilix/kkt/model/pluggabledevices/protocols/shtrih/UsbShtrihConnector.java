/*
 * Sends a compiled message over a USB CDC link and decodes the reply into the same message object,
 * reading past single-byte ACK answers until a longer reply arrives.
 */
package com.valrilix.kkt.model.pluggabledevices.protocols.shtrih;

import com.valrilix.kkt.model.pluggabledevices.protocols.ProtocolMessage;
import com.valrilix.kkt.model.pluggabledevices.usb.UsbCDCConnector;

public class UsbShtrihConnector {
    private static final byte ACK = 0x6;

    private UsbCDCConnector cdc;

    public UsbShtrihConnector(UsbCDCConnector cdc) {
        this.cdc = cdc;
    }

    public <T extends ProtocolMessage> T ask(T message) {
        byte[] data = cdc.ask(message.compile());
        // a lone ACK precedes the actual answer, keep reading until it arrives
        while(data.length == 1 && data[0] == ACK) {
            data = cdc.read(4096);
        }
        message.decompile(data);
        return message;
    }
}
