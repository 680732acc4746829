/*
 * Passes the SupervisorPresenter given to create and the clicked view to the static
 * SupervisorFragment.access$2700 on every click. The presenter field is final, so one listener
 * always targets the same presenter.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.presenters.SupervisorPresenter;

final class SupervisorClickHandlerB implements View.OnClickListener {
    private final SupervisorPresenter presenter;

    private SupervisorClickHandlerB(SupervisorPresenter presenter) {
        this.presenter = presenter;
    }

    public static View.OnClickListener create(SupervisorPresenter presenter) {
        return new SupervisorClickHandlerB(presenter);
    }

    @Override
    public void onClick(View v) {
        SupervisorFragment.access$2700(presenter, v);
    }
}
