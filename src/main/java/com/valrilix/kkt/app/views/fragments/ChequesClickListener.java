/*
 * Turns a click on any view into a call to ChequesFragment.handleClick, passing the fragment
 * captured at creation and the clicked view.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

final class ChequesClickListener implements View.OnClickListener {
    private final ChequesFragment fragment;

    private ChequesClickListener(ChequesFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(ChequesFragment fragment) {
        return new ChequesClickListener(fragment);
    }

    @Override
    public void onClick(final View view) {
        ChequesFragment.handleClick(fragment, view);
    }
}
