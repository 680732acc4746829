/*
 * Hides the soft keyboard when the group fragment's view is clicked, by passing null to
 * showKeyboardFor. The click reaches neither the presenter nor any field.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

final class CreateGoodGroupClickListener implements View.OnClickListener {

    private final CreateGoodGroupFragment fragment;

    private CreateGoodGroupClickListener(CreateGoodGroupFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CreateGoodGroupFragment fragment) {
        return new CreateGoodGroupClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        // Each click only hides the keyboard.
        fragment.showKeyboardFor(null);
    }
}
