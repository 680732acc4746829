package com.valrilix.kkt.app.views.activities.auth_views;

import android.content.DialogInterface;

/**
 * Adapts a dialog's negative button to the listener of the MessageDialogFragment captured at
 * creation; the dialog and button index are not used.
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
        fragment.listener.onNegativeClick();
    }
}
