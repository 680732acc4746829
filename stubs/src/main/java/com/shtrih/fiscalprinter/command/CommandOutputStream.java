// Stand-in for the vendor JavaPOS driver's command writer (driver not available): little-endian command data.
package com.shtrih.fiscalprinter.command;

import java.io.ByteArrayOutputStream;

public class CommandOutputStream {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public void writeInt(int value) {
        for (int i = 0; i < 4; i++) out.write((value >>> (8 * i)) & 0xFF);
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }
}
