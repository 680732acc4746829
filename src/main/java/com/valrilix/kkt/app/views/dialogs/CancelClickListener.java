/*
 * Click listener for the cancel view of an AcceptCancelDialogFragment. It runs the fragment's
 * cancel hook and then dismisses the fragment.
 */
package com.valrilix.kkt.app.views.dialogs;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

    private final AcceptCancelDialogFragment fragment;

    private CancelClickListener(AcceptCancelDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(AcceptCancelDialogFragment fragment) {
        return new CancelClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        // The hook runs before dismiss, so a subclass notifies its listener while the dialog is
        // still showing.
        fragment.onCancelClicked();
        fragment.dismiss();
    }
}
