/*
 * Static Calendar comparisons shared by the month grid and the list: same day, day and month
 * ordering, whether a date lies inside an optional bound pair, whether a month overlaps a range,
 * how a weekday maps to a Monday-first column, and month names. Each one compares Calendar fields
 * such as YEAR, MONTH and DAY_OF_YEAR, not raw timestamps.
 */
package com.valrilix.kkt.app.customviews.calendarview;

import java.util.Calendar;
import java.util.Date;

public class CalendarViewUtils {

	public static boolean isSameDay(Calendar cal1, Calendar cal2) {
		return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
				cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * A missing bound is replaced by a point one day beyond value on that side, so that side
	 * always passes. The minimum is floored to midnight. The maximum is floored and then pushed a
	 * day forward, so any time on the max day counts. For example, min at 14:00 on the 5th still
	 * admits 09:00 on the 5th.
	 */
	public static boolean isInEnabledRange(Calendar value, Calendar minDate, Calendar maxDate) {
		boolean rvVal = true;

		if (minDate == null) {
			minDate = Calendar.getInstance();
			minDate.setTime(value.getTime());
			minDate.add(Calendar.DAY_OF_MONTH, -1);
		}

		if (maxDate == null) {
			maxDate = Calendar.getInstance();
			maxDate.setTime(value.getTime());

			maxDate.add(Calendar.DAY_OF_MONTH, 1);
		}

		Date minTime = minDate.getTime();
		Date maxTime = maxDate.getTime();

		minDate.set(Calendar.HOUR_OF_DAY, 0);
		minDate.set(Calendar.MINUTE, 0);
		minDate.set(Calendar.SECOND, 0);
		minDate.set(Calendar.MILLISECOND, 0);

		maxDate.set(Calendar.HOUR_OF_DAY, 0);
		maxDate.set(Calendar.MINUTE, 0);
		maxDate.set(Calendar.SECOND, 0);
		maxDate.add(Calendar.DAY_OF_MONTH, 1);

		if ((value.getTimeInMillis() < minDate.getTimeInMillis()) ||
				(value.getTimeInMillis() > maxDate.getTimeInMillis()) ) {
			rvVal = false;
		}

		// The caller's calendars are put back to their original times because they are mutated
		// above and MonthView reuses them for every cell.
		minDate.setTime(minTime);
		maxDate.setTime(maxTime);

		return rvVal;
	}

	/**
	 * Compares the year first and then the day of the year, so 1 January of a later year is not on
	 * or before 31 December.
	 */
	public static boolean isOnOrBeforeDay(Calendar masterCal, Calendar minDate) {
		return (masterCal.get(Calendar.YEAR) == minDate.get(Calendar.YEAR) &&
				masterCal.get(Calendar.DAY_OF_YEAR) <= minDate.get(Calendar.DAY_OF_YEAR)) ||
				(masterCal.get(Calendar.YEAR) < minDate.get(Calendar.YEAR));
	}

	public static boolean isBeforeMonth(Calendar masterCal, Calendar minDate) {
		return (masterCal.get(Calendar.YEAR) == minDate.get(Calendar.YEAR) &&
				masterCal.get(Calendar.MONTH) < minDate.get(Calendar.MONTH)) ||
				(masterCal.get(Calendar.YEAR) < minDate.get(Calendar.YEAR));
	}

	public static boolean isAfterMonth(Calendar masterCal, Calendar maxDate) {
		return (masterCal.get(Calendar.YEAR) == maxDate.get(Calendar.YEAR) &&
				masterCal.get(Calendar.MONTH) > maxDate.get(Calendar.MONTH)) ||
				(masterCal.get(Calendar.YEAR) > maxDate.get(Calendar.YEAR));
	}

	/**
	 * DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so subtracting 2 maps Monday to Saturday onto
	 * columns 0 to 5, and Sunday is sent to column 6. The cell must also still belong to
	 * masterMonth.
	 */
	public static boolean matchesWeekdayCell(Calendar masterCal, int masterMonth, int col) {
		return masterCal.get(Calendar.MONTH) == masterMonth &&
				(masterCal.get(Calendar.DAY_OF_WEEK) - 2 == col ||
						(masterCal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && col == 6));
	}

	/**
	 * Counts months relative to current's year. For current January 2024 and start November 2023,
	 * startMonth is 10 - 12 = -2, which is no later than 0, so the month is in range.
	 */
	public static boolean isMonthInRange(Calendar current, Calendar startCal, Calendar endCal) {
		int year = current.get(Calendar.YEAR);
		int startYearOffset = startCal.get(Calendar.YEAR) - year;
		int endYearOffset = endCal.get(Calendar.YEAR) - year;

		int currentMonth = current.get(Calendar.MONTH);
		int startMonth = startCal.get(Calendar.MONTH) + startYearOffset * 12;
		int endMonth = endCal.get(Calendar.MONTH) + endYearOffset * 12;

		return startMonth <= currentMonth && currentMonth <= endMonth;
	}

	/**
	 * Takes Calendar month constants 0 to 11; any other value gets an empty string.
	 */
	public static String getMonthName(int month) {
		switch (month) {
			case Calendar.JANUARY:
				return "январь";
			case Calendar.FEBRUARY:
				return "февраль";
			case Calendar.MARCH:
				return "март";
			case Calendar.APRIL:
				return "апрель";
			case Calendar.MAY:
				return "май";
			case Calendar.JUNE:
				return "июнь";
			case Calendar.JULY:
				return "июль";
			case Calendar.AUGUST:
				return "август";
			case Calendar.SEPTEMBER:
				return "сентябрь";
			case Calendar.OCTOBER:
				return "октябрь";
			case Calendar.NOVEMBER:
				return "ноябрь";
			case Calendar.DECEMBER:
				return "декабрь";
		}

		return "";
	}
}
