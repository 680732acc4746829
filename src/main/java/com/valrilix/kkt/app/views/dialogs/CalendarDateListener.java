/*
 * Date-selection listener for CalendarView that hands each selected Date to
 * CalendarDialogFragment.onDateSelected; the private constructor leaves create as the only way to
 * build one.
 */
package com.valrilix.kkt.app.views.dialogs;

import com.valrilix.kkt.app.customviews.calendarview.CalendarView;

import java.util.Date;

final class CalendarDateListener implements CalendarView.OnDateSelectListener {
    private final CalendarDialogFragment fragment;

    private CalendarDateListener(CalendarDialogFragment fragment){
        this.fragment = fragment;
    }

    public static CalendarView.OnDateSelectListener create(CalendarDialogFragment fragment) {
        return new CalendarDateListener(fragment);
    }

    @Override
    public void onDateSelected(Date date) {
        fragment.onDateSelected(date);
    }
}
