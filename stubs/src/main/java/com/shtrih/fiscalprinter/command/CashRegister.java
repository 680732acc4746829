// Stand-in for the vendor JavaPOS driver's register reading (driver not available): one cash register value.
package com.shtrih.fiscalprinter.command;

public class CashRegister {
    private final int number;
    private final long value;

    public CashRegister(int number, long value) {
        this.number = number;
        this.value = value;
    }

    public int getNumber() {
        return number;
    }

    public long getValue() {
        return value;
    }
}
