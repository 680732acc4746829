/*
 * Routes a click to SelectGoodPresenter.onClickOk.
 */
package com.valrilix.kkt.app.views.dialogs;

import android.view.View;

import com.valrilix.kkt.model.presenters.SelectGoodPresenter;

final class OkPresenterClickListener implements View.OnClickListener {

    private final SelectGoodPresenter presenter;

    private OkPresenterClickListener(SelectGoodPresenter presenter) {
        this.presenter = presenter;
    }

    public static View.OnClickListener create(SelectGoodPresenter presenter) {
        return new OkPresenterClickListener(presenter);
    }

    @Override
    public void onClick(View v) {
        // Same call that SelectGoodDialog's confirm key handler makes, so the button and the key
        // behave alike.
        presenter.onClickOk();
    }
}
