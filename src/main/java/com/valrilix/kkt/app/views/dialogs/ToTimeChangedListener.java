/*
 * Copies each change of the to-picker into the hourTo and minuteTo fields of
 * TimeSelectorDialogFragment, which onAcceptClicked later reports.
 */
package com.valrilix.kkt.app.views.dialogs;

import android.widget.TimePicker;

final class ToTimeChangedListener implements TimePicker.OnTimeChangedListener {

    private final TimeSelectorDialogFragment fragment;

    private ToTimeChangedListener(TimeSelectorDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static TimePicker.OnTimeChangedListener create(TimeSelectorDialogFragment fragment) {
        return new ToTimeChangedListener(fragment);
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // Writes the fragment's package-private fields directly, so this class must stay in the
        // same package.
        fragment.hourTo = hourOfDay;
        fragment.minuteTo = minute;
    }
}
