/*
 * Sends a click on the message dialog's button to that dialog's keyHandler.onConfirm.
 */
package com.valrilix.kkt.app.views.dialogs;

import android.view.View;

final class MessageButtonListener implements View.OnClickListener {

    private final MessageDialog dialog;

    private MessageButtonListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(MessageDialog dialog) {
        return new MessageButtonListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.keyHandler.onConfirm();
    }
}
