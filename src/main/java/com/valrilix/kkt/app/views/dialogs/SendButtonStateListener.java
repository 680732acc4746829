/*
 * Reacts to InputWatcher's validity reports by clearing the error texts on both input layouts and
 * enabling the send button in panel4 only while the edited field holds text.
 */
package com.valrilix.kkt.app.views.dialogs;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ViewHelper;

/**
 * Обработчик изменения заполненности полей диалога отправки чека.
 */
final class SendButtonStateListener implements SendChequeDialog.InputWatcher.ValidityListener {

    private final SendChequeDialog dialog;

    private SendButtonStateListener(SendChequeDialog dialog) {
        this.dialog = dialog;
    }

    public static SendChequeDialog.InputWatcher.ValidityListener create(SendChequeDialog dialog) {
        return new SendButtonStateListener(dialog);
    }

    @Override
    public void onValidityChanged(boolean isValid) {
        // Errors that SendDialogListener.onConfirm set therefore vanish as soon as either field is
        // edited.
        dialog.emailLayout.setError(null);
        dialog.phoneLayout.setError(null);
        ViewHelper.setEnabled(dialog.findNestedView(R.id.q_panel4, R.id.q_button1), 0, 0, isValid);
    }
}
