/*
 * Input handler for the send dialog that validates the entry on confirm. On confirm or cancel it
 * hides the keyboard, then closes the dialog after a 200 ms timer: SendOkAction reports the
 * entered value, and SendErrorAction reports cancel as an error.
 */
package com.valrilix.kkt.app.views.dialogs;

import android.widget.EditText;

import com.valrilix.kkt.model.utils.StrUtils;

import java.util.concurrent.TimeUnit;

/**
 * Обработчик подтверждения и отмены диалога отправки чека.
 */
class SendDialogListener extends BaseDialog.WindowInputController {

    final SendChequeDialog dialog;

    SendDialogListener(final SendChequeDialog view, final BaseDialog dialog, final EditText editText, final int flags) {
        view.super(dialog, editText, flags);
        this.dialog = view;
    }

    @Override
    public void onConfirm() {
        String email = dialog.emailField.getText().toString();
        String phone = dialog.phoneField.getText().toString().replaceAll("\\D", "");

        // Checks run in order: with an empty phone the email must match, then with an empty email
        // the phone digits must pass. Both fields empty fail the first check, which marks the
        // email field.
        if (StrUtils.isNullOrEmpty(phone) && !dialog.isValidEmail(email)) {
            dialog.emailLayout.setError("Некорректный адрес электронной почты");
            return;
        }

        if (StrUtils.isNullOrEmpty(email) && !dialog.isValidPhone(phone)) {
            dialog.phoneLayout.setError("Некорректный номер телефона");
            return;
        }

        dialog.viewService.showSystemKeyboard(0);
        // Closing the dialog and reporting the result happen in SendOkAction, handed to io.reactivex.Completable.a
        // with 200 ms.
        io.reactivex.Completable.timer(200L, TimeUnit.MILLISECONDS).subscribe(SendOkAction.create(this));
    }

    @Override
    public void onCancel() {
        dialog.viewService.showSystemKeyboard(0);
        // Completable.timer without a scheduler fires on RxJava's computation scheduler, so
        // SendErrorAction, like SendOkAction, runs off the calling thread.
        io.reactivex.Completable.timer(200L, TimeUnit.MILLISECONDS).subscribe(SendErrorAction.create(this));
    }
}
