package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.presenters.VisualSearchPresenter;

/**
 * Captures fragment and presenter at creation; both fields are final, and each click hides the
 * fragment's keyboard and calls the presenter's onClickEdit.
 */
final class VisualSearchClickHandlerJ implements View.OnClickListener {
    private final VisualSearchFragment fragment;
    private final VisualSearchPresenter presenter;

    private VisualSearchClickHandlerJ(VisualSearchFragment fragment, VisualSearchPresenter presenter) {
        this.fragment = fragment;
        this.presenter = presenter;
    }

    public static View.OnClickListener create(VisualSearchFragment fragment, VisualSearchPresenter presenter) {
        return new VisualSearchClickHandlerJ(fragment, presenter);
    }

    @Override
    public void onClick(View v) {
        fragment.hideKeyboard();
        presenter.onClickEdit();
    }
}
