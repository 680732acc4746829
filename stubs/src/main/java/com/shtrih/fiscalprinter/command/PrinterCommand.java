// Stand-in for the vendor JavaPOS driver's raw command (driver not available): a command code, its encoded data and the device's result code.
package com.shtrih.fiscalprinter.command;

public abstract class PrinterCommand {
    private int resultCode;

    public abstract void encode(CommandOutputStream stream) throws Exception;

    public abstract void decode(CommandInputStream stream) throws Exception;

    public abstract int getCode();

    public abstract String getText();

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
