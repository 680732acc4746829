package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Bound to one fragment instance; every click is forwarded with that fragment to access$2600.
 */
final class VisualSearchClickHandlerG implements View.OnClickListener {
    private final VisualSearchFragment fragment;

    private VisualSearchClickHandlerG(VisualSearchFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(VisualSearchFragment fragment) {
        return new VisualSearchClickHandlerG(fragment);
    }

    @Override
    public void onClick(View v) {
        VisualSearchFragment.access$2600(fragment, v);
    }
}
