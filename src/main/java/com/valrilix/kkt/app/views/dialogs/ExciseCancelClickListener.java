/*
 * Click listener that forwards a tap to InputExciseMarkPresenter.onClickCancel and ignores which
 * view was clicked; the private constructor leaves create as the only way to get one.
 */
package com.valrilix.kkt.app.views.dialogs;

import android.view.View;

import com.valrilix.kkt.model.presenters.InputExciseMarkPresenter;

/**
 * Обработчик нажатия на кнопку диалога.
 */
final class ExciseCancelClickListener implements View.OnClickListener {

    private final InputExciseMarkPresenter presenter;

    private ExciseCancelClickListener(InputExciseMarkPresenter presenter) {
        this.presenter = presenter;
    }

    public static View.OnClickListener create(InputExciseMarkPresenter presenter) {
        return new ExciseCancelClickListener(presenter);
    }

    @Override
    public void onClick(View v) {
        presenter.onClickCancel();
    }
}
