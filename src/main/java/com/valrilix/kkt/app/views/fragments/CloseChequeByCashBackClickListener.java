/*
 * Passes each click to CloseChequeByCashFragment.handleBackClick, together with the cash-payment
 * fragment captured at creation and the view that was clicked.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

final class CloseChequeByCashBackClickListener implements View.OnClickListener {
    private final CloseChequeByCashFragment fragment;

    private CloseChequeByCashBackClickListener(CloseChequeByCashFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CloseChequeByCashFragment fragment) {
        return new CloseChequeByCashBackClickListener(fragment);
    }

    @Override
    public void onClick(final View view) {
        CloseChequeByCashFragment.handleBackClick(fragment, view);
    }
}
