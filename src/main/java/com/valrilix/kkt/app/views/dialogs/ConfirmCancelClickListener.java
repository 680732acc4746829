/*
 * Forwards a click, together with the clicked view, to the ConfirmDialogFragment's
 * executeCancelListener.
 */
package com.valrilix.kkt.app.views.dialogs;

import android.view.View;

final class ConfirmCancelClickListener implements View.OnClickListener {

    private final ConfirmDialogFragment dialog;

    private ConfirmCancelClickListener(ConfirmDialogFragment dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(ConfirmDialogFragment dialog) {
        return new ConfirmCancelClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.executeCancelListener(v);
    }
}
