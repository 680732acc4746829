/*
 * Click listener that holds a cheques fragment and a ChequesPresenter, both fixed at creation. It
 * hands them, along with the clicked view, to ChequesFragment.handlePresenterCancelClick, so the
 * handler receives this presenter instance rather than looking one up.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.presenters.ChequesPresenter;

final class ChequesPresenterCancelClickListener implements View.OnClickListener {
    private final ChequesFragment fragment;

    private final ChequesPresenter presenter;

    private ChequesPresenterCancelClickListener(ChequesFragment fragment, ChequesPresenter presenter) {
        this.fragment = fragment;
        this.presenter = presenter;
    }

    public static View.OnClickListener create(ChequesFragment fragment, ChequesPresenter presenter) {
        return new ChequesPresenterCancelClickListener(fragment, presenter);
    }

    @Override
    public void onClick(final View view) {
        ChequesFragment.handlePresenterCancelClick(fragment, presenter, view);
    }
}
