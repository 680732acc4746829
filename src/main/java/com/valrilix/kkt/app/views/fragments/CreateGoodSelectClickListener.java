/*
 * Opens the good fragment's parent group spinner on click via openSpinner.
 * CreateGoodGroupSaveClickListener instead clicks its fragment's parentGroupSpinner directly.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

final class CreateGoodSelectClickListener implements View.OnClickListener {

    private final CreateGoodFragment fragment;

    private CreateGoodSelectClickListener(CreateGoodFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CreateGoodFragment fragment) {
        return new CreateGoodSelectClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        // Each click opens the group spinner, if it is enabled.
        fragment.openSpinner(fragment.parentGroupSpinner);
    }
}
