/*
 * Relays each click, with the SuccessCloseChequePresenter captured at creation and the clicked
 * view, to the static SuccessCloseChequeFragment.access$1300. The listener holds no other state,
 * and only create can build one.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.presenters.SuccessCloseChequePresenter;

final class SuccessCloseChequeClickHandler implements View.OnClickListener {
    private final SuccessCloseChequePresenter presenter;

    private SuccessCloseChequeClickHandler(SuccessCloseChequePresenter presenter) {
        this.presenter = presenter;
    }

    public static View.OnClickListener create(SuccessCloseChequePresenter presenter) {
        return new SuccessCloseChequeClickHandler(presenter);
    }

    @Override
    public void onClick(View v) {
        SuccessCloseChequeFragment.access$1300(presenter, v);
    }
}
