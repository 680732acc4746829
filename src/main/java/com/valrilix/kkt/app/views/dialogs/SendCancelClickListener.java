/*
 * Click listener for the send dialog's cancel button that calls keyHandler.onCancel, the same path
 * the back key takes, so the keyboard is hidden and cancel is reported after the delay.
 */
package com.valrilix.kkt.app.views.dialogs;

import android.view.View;

/**
 * Обработчик нажатия на кнопку отмены диалога отправки чека.
 */
final class SendCancelClickListener implements View.OnClickListener {

    private final SendChequeDialog dialog;

    private SendCancelClickListener(SendChequeDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(SendChequeDialog dialog) {
        return new SendCancelClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.keyHandler.onCancel();
    }
}
