package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Bound to one fragment instance; every click hides its keyboard and adds a free-price good.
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
        fragment.hideKeyboard();
        fragment.visualSearchPresenter.onAddVoidBuy();
    }
}
