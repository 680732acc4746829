/*
 * Turns a day-month-year string with dot separators into a whole number of days between now and
 * that date. The time of day in the result comes from the current clock, since only the date
 * fields are overwritten.
 */
package com.valrilix.kkt.model.utils;

import java.util.Calendar;

public class CalendarUtils {
    public static Long getDaysBeforeDate(String expire) {
        String[] expares = expire.split("\\.");
        Calendar expareCalendar = Calendar.getInstance();

        int year = Integer.valueOf(expares[2]);
        // Any year below 2000 has 2000 added, so a two-digit year is read as 20xx.
        if (year < 2000)
            year += 2000;

        // Calendar months count from zero, hence the minus one.
        expareCalendar.set(year, Integer.valueOf(expares[1]) - 1, Integer.valueOf(expares[0]));

        Calendar currentTime = Calendar.getInstance();
        currentTime.setTimeInMillis(System.currentTimeMillis());

        Long durationInMillis = expareCalendar.getTimeInMillis() - currentTime.getTimeInMillis();
        // Integer division truncates toward zero, so 36 hours ahead gives 1 and 36 hours behind
        // gives -1.
        return durationInMillis / (24 * 3600 * 1000);
    }

    public static Long getDaysAfterDate(String expireData) {
        return -getDaysBeforeDate(expireData);
    }
}
