/*
 * Click listener that holds a cheques fragment and a ChequesPresenter captured when it is created.
 * On each click it passes both, plus the clicked view, to ChequesFragment.handlePresenterClick, so
 * the handler gets the presenter fixed at creation.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.presenters.ChequesPresenter;

final class ChequesPresenterClickListener implements View.OnClickListener {
    private final ChequesFragment fragment;

    private final ChequesPresenter presenter;

    private ChequesPresenterClickListener(ChequesFragment fragment, ChequesPresenter presenter) {
        this.fragment = fragment;
        this.presenter = presenter;
    }

    public static View.OnClickListener create(ChequesFragment fragment, ChequesPresenter presenter) {
        return new ChequesPresenterClickListener(fragment, presenter);
    }

    @Override
    public void onClick(final View view) {
        ChequesFragment.handlePresenterClick(fragment, presenter, view);
    }
}
