/*
 * Click listener that forwards a tap to InputExciseMarkPresenter.onClickOk and ignores which view
 * was clicked; instances come only from create, since the constructor is private.
 */
package com.valrilix.kkt.app.views.dialogs;

import android.view.View;

import com.valrilix.kkt.model.presenters.InputExciseMarkPresenter;

/**
 * Обработчик нажатия на кнопку диалога.
 */
final class ExciseOkClickListener implements View.OnClickListener {

    private final InputExciseMarkPresenter presenter;

    private ExciseOkClickListener(InputExciseMarkPresenter presenter) {
        this.presenter = presenter;
    }

    public static View.OnClickListener create(InputExciseMarkPresenter presenter) {
        return new ExciseOkClickListener(presenter);
    }

    @Override
    public void onClick(View v) {
        presenter.onClickOk();
    }
}
