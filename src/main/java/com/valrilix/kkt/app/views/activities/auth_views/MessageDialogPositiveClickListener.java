package com.valrilix.kkt.app.views.activities.auth_views;

import android.content.DialogInterface;

/**
 * Adapts a dialog's positive button to MessageDialogFragment.onPositiveButtonClick, passing the
 * fragment captured at creation plus the dialog and button index.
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
        MessageDialogFragment.onPositiveButtonClick(fragment, dialog, which);
    }
}
