// Stand-in for the vendor JavaPOS driver's time value (driver not available): hours, minutes, seconds from "HH:mm:ss".
package com.shtrih.fiscalprinter.command;

public class PrinterTime {
    private final int hour;
    private final int min;
    private final int sec;

    public PrinterTime(int hour, int min, int sec) {
        this.hour = hour;
        this.min = min;
        this.sec = sec;
    }

    public static PrinterTime fromText(String text) {
        String[] parts = text.trim().split(":");
        if (parts.length < 2) throw new IllegalArgumentException("Неверное время: " + text);
        return new PrinterTime(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
                parts.length > 2 ? Integer.parseInt(parts[2]) : 0);
    }

    public int getHour() {
        return hour;
    }

    public int getMin() {
        return min;
    }

    public int getSec() {
        return sec;
    }
}
