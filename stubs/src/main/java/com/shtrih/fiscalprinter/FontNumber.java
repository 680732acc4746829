// Stand-in for the vendor JavaPOS driver's font number (driver not available): called members only.
package com.shtrih.fiscalprinter;

public class FontNumber {
    private final int value;

    public FontNumber(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
