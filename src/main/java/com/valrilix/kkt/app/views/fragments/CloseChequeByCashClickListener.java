/*
 * Forwards every click to CloseChequeByCashFragment.handleClick, passing the fragment captured by
 * create and the view that received the click.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

final class CloseChequeByCashClickListener implements View.OnClickListener {
    private final CloseChequeByCashFragment fragment;

    private CloseChequeByCashClickListener(CloseChequeByCashFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CloseChequeByCashFragment fragment) {
        return new CloseChequeByCashClickListener(fragment);
    }

    @Override
    public void onClick(final View view) {
        CloseChequeByCashFragment.handleClick(fragment, view);
    }
}
