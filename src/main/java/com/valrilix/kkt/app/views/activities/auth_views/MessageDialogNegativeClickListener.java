package com.valrilix.kkt.app.views.activities.auth_views;

import android.content.DialogInterface;

/**
 * Adapts a dialog's negative button to MessageDialogFragment.onNegativeButtonClick, passing the
 * fragment captured at creation plus the dialog and button index.
 */
final class MessageDialogNegativeClickListener implements DialogInterface.OnClickListener {
    private final MessageDialogFragment fragment;

    private MessageDialogNegativeClickListener(MessageDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnClickListener create(MessageDialogFragment fragment) {
        return new MessageDialogNegativeClickListener(fragment);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MessageDialogFragment.onNegativeButtonClick(fragment, dialog, which);
    }
}
