// Stand-in for the vendor JavaPOS driver's fiscal-storage expiry query (driver not available): command FF 03 and the date it answers.
package com.shtrih.fiscalprinter.command;

public class FSReadExpDate {
    private int sysPassword;
    private PrinterDate date;

    public void setSysPassword(int sysPassword) {
        this.sysPassword = sysPassword;
    }

    public int getSysPassword() {
        return sysPassword;
    }

    public PrinterDate getDate() {
        return date;
    }

    public void setDate(PrinterDate date) {
        this.date = date;
    }
}
