/*
 * Click listener that runs the confirmation dialog's keyHandler.onConfirm, reading keyHandler at
 * click time so it uses whichever handler onCreate installed.
 */
package com.valrilix.kkt.app.views.dialogs;

import android.view.View;

/**
 * Обработчик нажатия на кнопку диалога.
 */
final class NoYesPositiveClickListener implements View.OnClickListener {

    private final ConfirmDialogFragment dialog;

    private NoYesPositiveClickListener(ConfirmDialogFragment dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(ConfirmDialogFragment dialog) {
        return new NoYesPositiveClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.keyHandler.onConfirm();
    }
}
