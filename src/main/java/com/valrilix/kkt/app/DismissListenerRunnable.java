/*
 * Captures a ViewServiceImpl, a dialog dismiss listener and a string, and on run() forwards all
 * three to ViewServiceImpl.runDismissListener. This lets that static call be queued as a Runnable;
 * the captured values are fixed at creation and reused on every run.
 */
package com.valrilix.kkt.app;

import android.content.DialogInterface;

final class DismissListenerRunnable implements Runnable {

    private final ViewServiceImpl service;

    private final DialogInterface.OnDismissListener listener;

    private final String value;

    private DismissListenerRunnable(final ViewServiceImpl service, final DialogInterface.OnDismissListener listener, final String value) {
        this.service = service;
        this.listener = listener;
        this.value = value;
    }

    public static Runnable create(final ViewServiceImpl service, final DialogInterface.OnDismissListener listener, final String value) {
        return new DismissListenerRunnable(service, listener, value);
    }

    @Override
    public void run() {
        ViewServiceImpl.runDismissListener(service, listener, value);
    }
}
