/*
 * Routes a click to SelectGoodPresenter.onClickCancel. The listener dismisses nothing itself; it
 * only forwards the click.
 */
package com.valrilix.kkt.app.views.dialogs;

import android.view.View;

import com.valrilix.kkt.model.presenters.SelectGoodPresenter;

final class CancelPresenterClickListener implements View.OnClickListener {

    private final SelectGoodPresenter presenter;

    private CancelPresenterClickListener(SelectGoodPresenter presenter) {
        this.presenter = presenter;
    }

    public static View.OnClickListener create(SelectGoodPresenter presenter) {
        return new CancelPresenterClickListener(presenter);
    }

    @Override
    public void onClick(View v) {
        // Same call that SelectGoodDialog's cancel key handler makes, so the button and the key
        // behave alike.
        presenter.onClickCancel();
    }
}
