package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Bound to one fragment instance; every click hides its keyboard and goes back.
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
        fragment.hideKeyboard();
        fragment.visualSearchPresenter.back();
    }
}
