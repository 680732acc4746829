package com.valrilix.kkt.app.views.dialogs;

import android.widget.TimePicker;

/**
 * Copies each change of the from-picker into the hourFrom and minuteFrom fields of
 * TimeSelectorDialogFragment, which onAcceptClicked later reports.
 */
final class FromTimeChangedListener implements TimePicker.OnTimeChangedListener {

    private final TimeSelectorDialogFragment fragment;

    private FromTimeChangedListener(TimeSelectorDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static TimePicker.OnTimeChangedListener create(TimeSelectorDialogFragment fragment) {
        return new FromTimeChangedListener(fragment);
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // Writes the fragment's package-private fields directly, so this class must stay in the
        // same package.
        fragment.hourFrom = hourOfDay;
        fragment.minuteFrom = minute;
    }
}
