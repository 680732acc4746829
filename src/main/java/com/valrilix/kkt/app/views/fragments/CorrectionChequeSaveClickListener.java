package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * This listener holds the fragment for as long as the view keeps the listener attached.
 */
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
        // Each click goes to access$2800, with only the view as an argument.
        CorrectionChequeFragment.access$2800(fragment, v);
    }
}
