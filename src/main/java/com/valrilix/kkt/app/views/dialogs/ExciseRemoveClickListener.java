/*
 * Click listener for the remove button that calls the presenter's onClickCancel, the same call the
 * cancel listener makes, so the presenter receives the same call from both buttons.
 */
package com.valrilix.kkt.app.views.dialogs;

import android.view.View;

import com.valrilix.kkt.model.presenters.InputExciseMarkPresenter;

/**
 * Обработчик нажатия на кнопку диалога.
 */
final class ExciseRemoveClickListener implements View.OnClickListener {

    private final InputExciseMarkPresenter presenter;

    private ExciseRemoveClickListener(InputExciseMarkPresenter presenter) {
        this.presenter = presenter;
    }

    public static View.OnClickListener create(InputExciseMarkPresenter presenter) {
        return new ExciseRemoveClickListener(presenter);
    }

    @Override
    public void onClick(View v) {
        presenter.onClickCancel();
    }
}
