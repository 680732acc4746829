/*
 * Keypad handler for the excise mark dialog: confirm calls the presenter's onClickOk and cancel
 * calls onClickCancel, the same calls the on-screen buttons make.
 */
package com.valrilix.kkt.app.views.dialogs;

import com.valrilix.kkt.model.presenters.InputExciseMarkPresenter;

/**
 * Обработчик подтверждения и отмены диалога ввода акцизной марки.
 */
class ExciseMarkListener extends BaseDialog.DialogInputHandler {

    final ExciseMarkDialog dialog;
    final InputExciseMarkPresenter presenter;

    ExciseMarkListener(final ExciseMarkDialog dialog, final BaseDialog baseDialog, final InputExciseMarkPresenter presenter) {
        // DialogInputHandler is an inner class of BaseDialog, so this qualified super call makes
        // dialog its enclosing instance.
        dialog.super(baseDialog);
        this.dialog = dialog;
        this.presenter = presenter;
    }

    @Override
    public void onConfirm() {
        presenter.onClickOk();
    }

    @Override
    public void onCancel() {
        presenter.onClickCancel();
    }
}
