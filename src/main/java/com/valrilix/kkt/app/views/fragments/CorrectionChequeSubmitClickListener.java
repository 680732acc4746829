/*
 * Handles a click by hiding the keyboard and then sending the correction-cheque presenter back, so
 * the keyboard is closed before navigation starts.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.presenters.CorrectionChequePresenter;

final class CorrectionChequeSubmitClickListener implements View.OnClickListener {

    private final CorrectionChequeFragment fragment;
    /**
     * Fixed at creation, so back goes to the presenter passed to create, even if the fragment
     * later holds another.
     */
    private final CorrectionChequePresenter presenter;

    private CorrectionChequeSubmitClickListener(CorrectionChequeFragment fragment,
                                                CorrectionChequePresenter presenter) {
        this.fragment = fragment;
        this.presenter = presenter;
    }

    public static View.OnClickListener create(CorrectionChequeFragment fragment,
                                              CorrectionChequePresenter presenter) {
        return new CorrectionChequeSubmitClickListener(fragment, presenter);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before the captured presenter goes back.
        fragment.showKeyboardFor(null);
        presenter.back();
    }
}
