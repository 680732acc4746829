/*
 * Checked-change listener that forwards every change, with the button and its new state, to
 * CalendarWithCheckBoxDialogFragment.onCheckedChanged; the private constructor leaves create as
 * the only way to build one.
 */
package com.valrilix.kkt.app.views.dialogs;

import android.widget.CompoundButton;

final class CalendarCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final CalendarWithCheckBoxDialogFragment fragment;

    private CalendarCheckedListener(CalendarWithCheckBoxDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static CompoundButton.OnCheckedChangeListener create(CalendarWithCheckBoxDialogFragment fragment) {
        return new CalendarCheckedListener(fragment);
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        fragment.onCheckedChanged(v, isChecked);
    }
}
