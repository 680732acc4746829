/*
 * Forwards every click to CloseChequeByCardFragment.handleClick, passing the fragment captured by
 * create and the view that received the click.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

final class CloseChequeByCardClickListener implements View.OnClickListener {
    private final CloseChequeByCardFragment fragment;

    private CloseChequeByCardClickListener(CloseChequeByCardFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CloseChequeByCardFragment fragment) {
        return new CloseChequeByCardClickListener(fragment);
    }

    @Override
    public void onClick(final View view) {
        CloseChequeByCardFragment.handleClick(fragment, view);
    }
}
