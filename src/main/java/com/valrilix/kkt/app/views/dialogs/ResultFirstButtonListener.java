/*
 * Click listener for the result dialog's first button: it runs keyHandler.onConfirm, which in
 * ResultDialog reports success and closes the dialog.
 */
package com.valrilix.kkt.app.views.dialogs;

import android.view.View;

final class ResultFirstButtonListener implements View.OnClickListener {
    private final ResultDialog dialog;

    private ResultFirstButtonListener(ResultDialog dialog){
        this.dialog = dialog;
    }

    public static View.OnClickListener create(ResultDialog dialog) {
        return new ResultFirstButtonListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.keyHandler.onConfirm();
    }
}
