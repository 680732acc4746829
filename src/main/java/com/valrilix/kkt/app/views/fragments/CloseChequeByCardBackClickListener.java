/*
 * Forwards a click to CloseChequeByCardFragment.handleBackClick, passing along the card-payment
 * fragment supplied to create and the view that was clicked.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

final class CloseChequeByCardBackClickListener implements View.OnClickListener {
    private final CloseChequeByCardFragment fragment;

    private CloseChequeByCardBackClickListener(CloseChequeByCardFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CloseChequeByCardFragment fragment) {
        return new CloseChequeByCardBackClickListener(fragment);
    }

    @Override
    public void onClick(final View view) {
        CloseChequeByCardFragment.handleBackClick(fragment, view);
    }
}
