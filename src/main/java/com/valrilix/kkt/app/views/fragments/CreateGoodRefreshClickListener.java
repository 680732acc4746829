/*
 * Opens the good fragment's country spinner when clicked, going through openSpinner rather than
 * the spinner itself.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

final class CreateGoodRefreshClickListener implements View.OnClickListener {

    private final CreateGoodFragment fragment;

    private CreateGoodRefreshClickListener(CreateGoodFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The private constructor leaves this as the sole factory.
     */
    public static View.OnClickListener create(CreateGoodFragment fragment) {
        return new CreateGoodRefreshClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        // Each click opens the country spinner, if it is enabled.
        fragment.openSpinner(fragment.countrySpinner);
    }
}
