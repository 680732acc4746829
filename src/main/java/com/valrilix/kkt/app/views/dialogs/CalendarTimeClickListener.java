/*
 * Click listener that forwards each click, with its view, to
 * CalendarWithTimeDialogFragment.onClick; create builds it and exposes only the
 * View.OnClickListener type.
 */
package com.valrilix.kkt.app.views.dialogs;

import android.view.View;

final class CalendarTimeClickListener implements View.OnClickListener {
    private final CalendarWithTimeDialogFragment fragment;

    private CalendarTimeClickListener(CalendarWithTimeDialogFragment fragment){
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CalendarWithTimeDialogFragment fragment) {
        return new CalendarTimeClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onClick(v);
    }
}
