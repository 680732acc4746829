package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.presenters.VisualSearchPresenter;

/**
 * Captures fragment and presenter at creation; both fields are final, and each click hands them
 * with the view to access$3000.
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
        VisualSearchFragment.access$3000(fragment, presenter, v);
    }
}
