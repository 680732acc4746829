// Stand-in for the vendor JavaPOS driver's short status (driver not available): the device mode and submode.
package com.shtrih.fiscalprinter.command;

public class ShortPrinterStatus {
    private final int mode;
    private final int submode;

    public ShortPrinterStatus(int mode, int submode) {
        this.mode = mode;
        this.submode = submode;
    }

    public int getMode() {
        return mode;
    }

    public int getSubmode() {
        return submode;
    }
}
