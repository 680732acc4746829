package com.valrilix.kkt.app.views.activities.auth_views;

import android.content.DialogInterface;

/**
 * Adapts a dialog's positive button to the listener of the MessageDialogFragment captured at
 * creation; the dialog and button index are not used.
 */
final class MessageDialogPositiveClickListener implements DialogInterface.OnClickListener {
    private final MessageDialogFragment fragment;

    private MessageDialogPositiveClickListener(MessageDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnClickListener create(MessageDialogFragment fragment) {
        return new MessageDialogPositiveClickListener(fragment);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.listener.onPositiveClick();
    }
}
