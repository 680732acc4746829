/*
 * On each click, hands the fragment, the presenter and the clicked view, in that order, to
 * SupervisorFragment.access$2800. Both references are captured once by create, so the listener
 * keeps using that presenter even if the fragment is later given another.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.presenters.SupervisorPresenter;

final class SupervisorClickHandlerC implements View.OnClickListener {
    private final SupervisorFragment fragment;
    private final SupervisorPresenter presenter;

    private SupervisorClickHandlerC(SupervisorFragment fragment, SupervisorPresenter presenter) {
        this.fragment = fragment;
        this.presenter = presenter;
    }

    public static View.OnClickListener create(SupervisorFragment fragment, SupervisorPresenter presenter) {
        return new SupervisorClickHandlerC(fragment, presenter);
    }

    @Override
    public void onClick(View v) {
        SupervisorFragment.access$2800(fragment, presenter, v);
    }
}
