package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.presenters.VisualSearchPresenter;

/**
 * Captures fragment and presenter at creation; both fields are final, and each click hides the
 * fragment's keyboard and calls the presenter's onClickTrash.
 */
final class VisualSearchClickHandlerA implements View.OnClickListener {
    private final VisualSearchFragment fragment;
    private final VisualSearchPresenter presenter;

    private VisualSearchClickHandlerA(VisualSearchFragment fragment, VisualSearchPresenter presenter) {
        this.fragment = fragment;
        this.presenter = presenter;
    }

    public static View.OnClickListener create(VisualSearchFragment fragment, VisualSearchPresenter presenter) {
        return new VisualSearchClickHandlerA(fragment, presenter);
    }

    @Override
    public void onClick(View v) {
        fragment.hideKeyboard();
        presenter.onClickTrash();
    }
}
