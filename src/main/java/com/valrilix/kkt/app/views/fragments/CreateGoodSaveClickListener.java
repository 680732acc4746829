/*
 * Opens the discount rule spinner of the good fragment on click, via openSpinner.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

final class CreateGoodSaveClickListener implements View.OnClickListener {

    private final CreateGoodFragment fragment;

    private CreateGoodSaveClickListener(CreateGoodFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CreateGoodFragment fragment) {
        return new CreateGoodSaveClickListener(fragment);
    }

    /**
     * The spinner field is read at click time, not at creation.
     */
    @Override
    public void onClick(View v) {
        // Each click opens the discount rule spinner, if it is enabled.
        fragment.openSpinner(fragment.discountSpinner);
    }
}
