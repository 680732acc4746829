package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.presenters.VisualSearchPresenter;

/**
 * Captures fragment and presenter at creation; both fields are final, and each click hides the
 * fragment's keyboard and calls the presenter's onClickBarcode.
 */
final class VisualSearchClickHandlerB implements View.OnClickListener {
    private final VisualSearchFragment fragment;
    private final VisualSearchPresenter presenter;

    private VisualSearchClickHandlerB(VisualSearchFragment fragment, VisualSearchPresenter presenter) {
        this.fragment = fragment;
        this.presenter = presenter;
    }

    public static View.OnClickListener create(VisualSearchFragment fragment, VisualSearchPresenter presenter) {
        return new VisualSearchClickHandlerB(fragment, presenter);
    }

    @Override
    public void onClick(View v) {
        fragment.hideKeyboard();
        presenter.onClickBarcode();
    }
}
