/*
 * Opens the good fragment's tax spinner on click, through openSpinner rather than a direct click
 * on the spinner.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

final class CreateGoodClearClickListener implements View.OnClickListener {

    private final CreateGoodFragment fragment;

    private CreateGoodClearClickListener(CreateGoodFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only way to build the listener, since the constructor is private.
     */
    public static View.OnClickListener create(CreateGoodFragment fragment) {
        return new CreateGoodClearClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        // Each click opens the tax spinner, if it is enabled.
        fragment.openSpinner(fragment.taxesSpinner);
    }
}
