package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Bound to one fragment instance; every click hides its keyboard and creates a goods group.
 */
final class VisualSearchClickHandlerH implements View.OnClickListener {
    private final VisualSearchFragment fragment;

    private VisualSearchClickHandlerH(VisualSearchFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(VisualSearchFragment fragment) {
        return new VisualSearchClickHandlerH(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.hideKeyboard();
        fragment.navigator.plusGroupTap();
        fragment.visualSearchPresenter.onCreateGoodGroup();
    }
}
