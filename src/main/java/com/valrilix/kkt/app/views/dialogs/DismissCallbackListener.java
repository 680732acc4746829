/*
 * Turns a dialog's dismissal into an error on a SingleEmitter unless the emitter is null or
 * already disposed.
 */
package com.valrilix.kkt.app.views.dialogs;

import android.content.DialogInterface;

import io.reactivex.SingleEmitter;

final class DismissCallbackListener implements DialogInterface.OnDismissListener {

    private final SingleEmitter callback;

    private DismissCallbackListener(SingleEmitter callback) {
        this.callback = callback;
    }

    public static DialogInterface.OnDismissListener create(SingleEmitter callback) {
        return new DismissCallbackListener(callback);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A Single emitter is disposed once it has delivered or been cancelled, so a dialog that
        // already delivered a result sends nothing here.
        if (callback != null && !callback.isDisposed())
            // The dialog was closed without delivering a result
            callback.onError(new RuntimeException(""));
    }
}
