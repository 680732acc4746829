// Stand-in for the vendor JavaPOS driver's date value (driver not available): day, month, year, as text "dd.MM.yyyy".
package com.shtrih.fiscalprinter.command;

public class PrinterDate {
    private final int day;
    private final int month;
    private final int year;

    public PrinterDate(int day, int month, int year) {
        this.day = day;
        this.month = month;
        this.year = year < 100 ? 2000 + year : year;
    }

    /** Parses "dd.MM.yyyy" (or "dd.MM.yy"). */
    public static PrinterDate parse(String text) {
        String[] parts = text.trim().split("\\.");
        if (parts.length != 3) throw new IllegalArgumentException("Неверная дата: " + text);
        return new PrinterDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    @Override
    public String toString() {
        return String.format("%02d.%02d.%04d", day, month, year);
    }
}
