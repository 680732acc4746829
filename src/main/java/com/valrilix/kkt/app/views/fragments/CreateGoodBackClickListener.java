package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * This listener holds the fragment for as long as the view keeps the listener attached.
 */
final class CreateGoodBackClickListener implements View.OnClickListener {

    private final CreateGoodFragment fragment;

    private CreateGoodBackClickListener(CreateGoodFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CreateGoodFragment fragment) {
        return new CreateGoodBackClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        // Each click adds an empty barcode field to the fragment's barcode list.
        fragment.addBarcodeField(fragment.barcodesLayout);
    }
}
