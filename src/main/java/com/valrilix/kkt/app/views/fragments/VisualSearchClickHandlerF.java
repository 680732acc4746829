package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Bound to one fragment instance; every click hides its keyboard and resubmits its search text.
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
        fragment.hideKeyboard();
        fragment.visualSearchPresenter.onInputChanged(fragment.searchEdit.getText().toString());
    }
}
