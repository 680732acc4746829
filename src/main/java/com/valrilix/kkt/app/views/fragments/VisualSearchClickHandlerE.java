/*
 * Only create can build this listener, because the constructor is private.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Bound to one fragment instance; every click hides its keyboard.
 */
final class VisualSearchClickHandlerE implements View.OnClickListener {
    /**
     * The fragment every click acts on; it is final, so it cannot be rebound after create.
     */
    private final VisualSearchFragment fragment;

    private VisualSearchClickHandlerE(VisualSearchFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(VisualSearchFragment fragment) {
        return new VisualSearchClickHandlerE(fragment);
    }

    /**
     * The clicked view is ignored, so one instance can be set on several views of the same
     * fragment.
     */
    @Override
    public void onClick(View v) {
        fragment.hideKeyboard();
    }
}
