package com.valrilix.kkt.app.views.fragments;

import android.widget.CompoundButton;

/**
 * This listener holds the fragment for as long as the button keeps the listener attached.
 */
final class CreateGoodCheckedChangeListener implements
        CompoundButton.OnCheckedChangeListener {

    private final CreateGoodFragment fragment;

    private CreateGoodCheckedChangeListener(CreateGoodFragment fragment) {
        this.fragment = fragment;
    }

    public static CompoundButton.OnCheckedChangeListener create(CreateGoodFragment fragment) {
        return new CreateGoodCheckedChangeListener(fragment);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The listener runs for user taps and for programmatic setChecked changes alike. isChecked
        // carries the new state to setAlcoholFieldsVisible.
        fragment.setAlcoholFieldsVisible(isChecked);
    }
}
