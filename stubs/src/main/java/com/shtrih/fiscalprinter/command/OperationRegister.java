// Stand-in for the vendor JavaPOS driver's operation register reading (driver not available): one counter value.
package com.shtrih.fiscalprinter.command;

public class OperationRegister {
    private final int number;
    private final int value;

    public OperationRegister(int number, int value) {
        this.number = number;
        this.value = value;
    }

    public int getNumber() {
        return number;
    }

    public int getValue() {
        return value;
    }
}
