/*
 * Sends the diagnostics fragment's presenter back on click. It reads fragment.presenter again at
 * each click instead of capturing it, so the presenter must be set before the first click.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

final class DiagnosticsClickListener implements View.OnClickListener {

    private final DiagnosticsFragment fragment;

    private DiagnosticsClickListener(DiagnosticsFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(DiagnosticsFragment fragment) {
        return new DiagnosticsClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        // Each click sends the fragment's presenter back.
        fragment.presenter.back();
    }
}
