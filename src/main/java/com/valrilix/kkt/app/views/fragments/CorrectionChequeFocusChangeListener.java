package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * This listener holds the fragment for as long as the view keeps the listener attached.
 */
final class CorrectionChequeFocusChangeListener implements View.OnFocusChangeListener {

    private final CorrectionChequeFragment fragment;

    private CorrectionChequeFocusChangeListener(CorrectionChequeFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnFocusChangeListener create(CorrectionChequeFragment fragment) {
        return new CorrectionChequeFocusChangeListener(fragment);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The listener fires both when focus is gained and when it is lost. hasFocus tells which,
        // and only a gained focus opens the date picker.
        if (hasFocus) {
            fragment.showDatePicker();
        }
    }
}
