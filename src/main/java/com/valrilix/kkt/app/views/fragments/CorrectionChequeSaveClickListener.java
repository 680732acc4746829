/*
 * Opens the correction fragment's date picker on each click of the view it is set on.
 * CorrectionChequeFocusChangeListener also calls showDatePicker.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

final class CorrectionChequeSaveClickListener implements View.OnClickListener {

    private final CorrectionChequeFragment fragment;

    private CorrectionChequeSaveClickListener(CorrectionChequeFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CorrectionChequeFragment fragment) {
        return new CorrectionChequeSaveClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        // Each click opens the fragment's date picker.
        fragment.showDatePicker();
    }
}
