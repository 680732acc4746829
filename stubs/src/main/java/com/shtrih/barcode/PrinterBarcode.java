// Stand-in for the vendor JavaPOS driver's barcode description (driver not available): called members only.
package com.shtrih.barcode;

public class PrinterBarcode {
    private String text = "";
    private int type;
    private int barWidth;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
    }

    public int getBarWidth() {
        return barWidth;
    }
}
