/*
 * Click listener for the result dialog's second button: it runs keyHandler.onCancel, which in
 * ResultDialog reports an error and closes the dialog.
 */
package com.valrilix.kkt.app.views.dialogs;

import android.view.View;

final class ResultSecondButtonListener implements View.OnClickListener {
    private final ResultDialog dialog;

    private ResultSecondButtonListener(ResultDialog dialog){
        this.dialog = dialog;
    }

    public static View.OnClickListener create(ResultDialog dialog) {
        return new ResultSecondButtonListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.keyHandler.onCancel();
    }
}
