package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * This listener holds the fragment for as long as the view keeps the listener attached.
 */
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
        // Each click goes to access$1300 along with the view.
        DiagnosticsFragment.access$1300(fragment, v);
    }
}
