package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Bound to one fragment instance; every click is forwarded with that fragment to access$2200.
 */
final class VisualSearchClickHandlerC implements View.OnClickListener {
    private final VisualSearchFragment fragment;

    private VisualSearchClickHandlerC(VisualSearchFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(VisualSearchFragment fragment) {
        return new VisualSearchClickHandlerC(fragment);
    }

    @Override
    public void onClick(View v) {
        VisualSearchFragment.access$2200(fragment, v);
    }
}
