/*
 * Click listener that passes each clicked view on to CalendarDialogFragment.onClick; create builds
 * it and returns it as a plain View.OnClickListener.
 */
package com.valrilix.kkt.app.views.dialogs;

import android.view.View;

final class CalendarClickListener implements View.OnClickListener {
    private final CalendarDialogFragment fragment;

    private CalendarClickListener(CalendarDialogFragment fragment){
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CalendarDialogFragment fragment) {
        return new CalendarClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onClick(v);
    }
}
