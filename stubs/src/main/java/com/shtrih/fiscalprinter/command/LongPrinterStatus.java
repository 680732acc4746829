// Stand-in for the vendor JavaPOS driver's full status (driver not available): last closed day number and fiscal id.
package com.shtrih.fiscalprinter.command;

public class LongPrinterStatus {
    private final int dayNumber;
    private final long fiscalID;

    public LongPrinterStatus(int dayNumber, long fiscalID) {
        this.dayNumber = dayNumber;
        this.fiscalID = fiscalID;
    }

    public int getDayNumber() {
        return dayNumber;
    }

    public long getFiscalID() {
        return fiscalID;
    }
}
