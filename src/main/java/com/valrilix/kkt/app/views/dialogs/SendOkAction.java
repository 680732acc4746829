package com.valrilix.kkt.app.views.dialogs;

import io.reactivex.functions.Action;

/**
 * Закрытие диалога отправки чека с передачей введённого адреса или номера.
 */

final class SendOkAction implements Action {

    private final SendDialogListener listener;

    private SendOkAction(SendDialogListener listener) {
        this.listener = listener;
    }

    public static Action create(SendDialogListener listener) {
        return new SendOkAction(listener);
    }

    /**
     * The dialog is closed before the result is passed on. Email text wins, and the phone field is
     * used only when email is empty. Unlike in onConfirm, the phone's non-digits are kept.
     */
    @Override
    public void run() throws Exception {
        // Закрытие диалога.
        listener.dialog.onBack();
        // Обработка результата.
        if (listener.dialog.callback != null) {
            String emailOrPhone = listener.dialog.emailField.getText().toString();
            if (emailOrPhone.length() == 0) {
                emailOrPhone = listener.dialog.phoneField.getText().toString();
            }
            // The result goes to callback.onSuccess only while callback.isDisposed() returns false.
            if (!listener.dialog.callback.isDisposed()) {
                listener.dialog.callback.onSuccess(emailOrPhone);
            }
        }
    }
}
