/*
 * Relays each click, with the CorrectionChequeClosePresenter captured at creation and the clicked
 * view, to the static SuccessCloseCorrectionChequeFragment.access$1300. The private constructor
 * leaves create as the only way to build this listener.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.presenters.CorrectionChequeClosePresenter;

final class SuccessCloseCorrectionClickHandler implements View.OnClickListener {
    private final CorrectionChequeClosePresenter presenter;

    private SuccessCloseCorrectionClickHandler(CorrectionChequeClosePresenter presenter) {
        this.presenter = presenter;
    }

    public static View.OnClickListener create(CorrectionChequeClosePresenter presenter) {
        return new SuccessCloseCorrectionClickHandler(presenter);
    }

    @Override
    public void onClick(View v) {
        SuccessCloseCorrectionChequeFragment.access$1300(presenter, v);
    }
}
