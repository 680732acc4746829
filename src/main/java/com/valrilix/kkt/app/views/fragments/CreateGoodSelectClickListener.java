package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * This listener holds the fragment for as long as the view keeps the listener attached.
 */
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
        // Each click goes to access$2700 along with the view.
        CreateGoodFragment.access$2700(fragment, v);
    }
}
