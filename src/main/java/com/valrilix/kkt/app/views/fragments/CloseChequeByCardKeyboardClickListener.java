/*
 * Sends clicks to CloseChequeByCardFragment.handleKeyboardClick, passing the fragment captured at
 * creation and the clicked view, so a single handler receives every view this listener is attached
 * to.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

final class CloseChequeByCardKeyboardClickListener implements View.OnClickListener {
    private final CloseChequeByCardFragment fragment;

    private CloseChequeByCardKeyboardClickListener(CloseChequeByCardFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CloseChequeByCardFragment fragment) {
        return new CloseChequeByCardKeyboardClickListener(fragment);
    }

    @Override
    public void onClick(final View view) {
        CloseChequeByCardFragment.handleKeyboardClick(fragment, view);
    }
}
