/*
 * Click listener for the send button that calls keyHandler.onConfirm, so a tap is validated
 * exactly like the keypad's confirm before the dialog closes.
 */
package com.valrilix.kkt.app.views.dialogs;

import android.view.View;

/**
 * Обработчик нажатия на кнопку подтверждения диалога отправки чека.
 */
final class SendOkClickListener implements View.OnClickListener {

    private final SendChequeDialog dialog;

    private SendOkClickListener(SendChequeDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(SendChequeDialog dialog) {
        return new SendOkClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.keyHandler.onConfirm();
    }
}
