package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Bound to one fragment instance; every click hides its keyboard and creates a good.
 */
final class VisualSearchClickHandlerI implements View.OnClickListener {
    private final VisualSearchFragment fragment;

    private VisualSearchClickHandlerI(VisualSearchFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(VisualSearchFragment fragment) {
        return new VisualSearchClickHandlerI(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.hideKeyboard();
        fragment.navigator.plusProductTap();
        fragment.visualSearchPresenter.onCreateGood();
    }
}
