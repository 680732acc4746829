package com.valrilix.kkt.app.views.dialogs;

import io.reactivex.functions.Action;

/**
 * Закрытие диалога отправки чека с ошибкой при отмене.
 */

final class SendErrorAction implements Action {

    private final SendDialogListener listener;

    private SendErrorAction(SendDialogListener listener) {
        this.listener = listener;
    }

    public static Action create(SendDialogListener listener) {
        return new SendErrorAction(listener);
    }

    /**
     * Cancel is reported as a RuntimeException without a message, delivered only while
     * callback.isDisposed() returns false.
     */
    @Override
    public void run() throws Exception {
        // Закрытие диалога.
        listener.dialog.onBack();
        // Обработка результата.
        if (listener.dialog.callback != null && !listener.dialog.callback.isDisposed()) {
            listener.dialog.callback.onError(new RuntimeException());
        }
    }
}
