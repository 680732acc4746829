/*
 * Sends clicks to CloseChequeByCashFragment.handleKeyboardClick, passing the fragment bound at
 * creation and the clicked view, so one handler receives every view this listener is set on.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

final class CloseChequeByCashKeyboardClickListener implements View.OnClickListener {
    private final CloseChequeByCashFragment fragment;

    private CloseChequeByCashKeyboardClickListener(CloseChequeByCashFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CloseChequeByCashFragment fragment) {
        return new CloseChequeByCashKeyboardClickListener(fragment);
    }

    @Override
    public void onClick(final View view) {
        CloseChequeByCashFragment.handleKeyboardClick(fragment, view);
    }
}
