/*
 * Only hides the keyboard on click, by calling showKeyboardFor with null. Its boolean result is
 * discarded, and neither the presenter nor any field is touched.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

final class CreateGoodPreviousClickListener implements View.OnClickListener {

    private final CreateGoodFragment fragment;

    private CreateGoodPreviousClickListener(CreateGoodFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CreateGoodFragment fragment) {
        return new CreateGoodPreviousClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        // Each click only hides the keyboard.
        fragment.showKeyboardFor(null);
    }
}
