/*
 * Writes the date picked in a DatePickerDialog into the correction fragment's date field as day,
 * month and year separated by dots.
 */
package com.valrilix.kkt.app.views.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Locale;

final class CorrectionChequeDateSetListener implements
        DatePickerDialog.OnDateSetListener {

    private final CorrectionChequeFragment fragment;

    private CorrectionChequeDateSetListener(CorrectionChequeFragment fragment) {
        this.fragment = fragment;
    }

    public static DatePickerDialog.OnDateSetListener create(CorrectionChequeFragment fragment) {
        return new CorrectionChequeDateSetListener(fragment);
    }

    /**
     * Day and month are padded to two digits and the year is not, so day 7 with month index 8
     * gives "07.09." followed by the year. Locale.getDefault lets the digits follow the device
     * locale.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // DatePickerDialog reports month zero-based, with January as 0, hence month + 1 in the
        // field.
        fragment.correctionDateEdit.setText(
                String.format(Locale.getDefault(), "%02d.%02d.%d", day, month + 1, year));
    }
}
