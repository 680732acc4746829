// Stand-in for the vendor JavaPOS driver's answer reader (driver not available): the answer data after the result code.
package com.shtrih.fiscalprinter.command;

public class CommandInputStream {
    private final byte[] data;

    public CommandInputStream(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
