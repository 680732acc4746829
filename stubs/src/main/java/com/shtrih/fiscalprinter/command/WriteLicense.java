// Stand-in for the vendor JavaPOS driver's licence command (driver not available): command 0x0E with the password and a 5-byte licence.
package com.shtrih.fiscalprinter.command;

public class WriteLicense extends PrinterCommand {
    private final int password;
    private final long license;

    public WriteLicense(int password, long license) {
        this.password = password;
        this.license = license;
    }

    @Override
    public void encode(CommandOutputStream stream) {
        stream.writeInt(password);
        stream.writeInt((int) license);
        stream.writeInt((int) (license >>> 32) & 0xFF);
    }

    @Override
    public void decode(CommandInputStream stream) {
    }

    @Override
    public int getCode() {
        return 0x0E;
    }

    @Override
    public String getText() {
        return "Write license";
    }
}
