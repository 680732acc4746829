/*
 * Click listener for the accept view of an AcceptCancelDialogFragment. It runs the fragment's
 * accept hook and then dismisses the fragment.
 */
package com.valrilix.kkt.app.views.dialogs;

import android.view.View;

final class AcceptClickListener implements View.OnClickListener {

    private final AcceptCancelDialogFragment fragment;

    private AcceptClickListener(AcceptCancelDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(AcceptCancelDialogFragment fragment) {
        return new AcceptClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        // The hook runs before dismiss, so a subclass reports its result while the dialog is still
        // showing.
        fragment.onAcceptClicked();
        fragment.dismiss();
    }
}
