package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Bound to one fragment instance; every click is forwarded with that fragment to access$2500.
 */
final class VisualSearchClickHandlerF implements View.OnClickListener {
    private final VisualSearchFragment fragment;

    private VisualSearchClickHandlerF(VisualSearchFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(VisualSearchFragment fragment) {
        return new VisualSearchClickHandlerF(fragment);
    }

    @Override
    public void onClick(View v) {
        VisualSearchFragment.access$2500(fragment, v);
    }
}
