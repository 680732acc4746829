/*
 * Routes clicks to ChequesFragment.handleKeyboardClick, passing the fragment bound at creation
 * together with whichever view was clicked.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

final class ChequesKeyboardClickListener implements View.OnClickListener {
    private final ChequesFragment fragment;

    private ChequesKeyboardClickListener(ChequesFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(ChequesFragment fragment) {
        return new ChequesKeyboardClickListener(fragment);
    }

    @Override
    public void onClick(final View view) {
        ChequesFragment.handleKeyboardClick(fragment, view);
    }
}
