/*
 * Opens the group fragment's parent group spinner when clicked, by firing the spinner's own click.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

final class CreateGoodGroupSaveClickListener implements View.OnClickListener {

    private final CreateGoodGroupFragment fragment;

    private CreateGoodGroupSaveClickListener(CreateGoodGroupFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CreateGoodGroupFragment fragment) {
        return new CreateGoodGroupSaveClickListener(fragment);
    }

    /**
     * Unlike the CreateGoodFragment listeners, this goes to the spinner directly instead of
     * through openSpinner.
     */
    @Override
    public void onClick(View v) {
        // Each click opens the parent group spinner.
        fragment.parentGroupSpinner.performClick();
    }
}
