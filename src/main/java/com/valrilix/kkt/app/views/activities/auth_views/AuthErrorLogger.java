/*
 * Rx error consumer for code that needs no controller instance; it hands each value to the static
 * error-dialog handler. A non-Throwable value makes the cast throw ClassCastException.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import io.reactivex.functions.Consumer;

/**
 * Shared stateless instance; passes each Throwable to the static
 * AuthCodeController.ignoreErrorDialogError.
 */
final class AuthErrorLogger implements Consumer {

    /**
     * Built once at class load, so getInstance returns this same object on every call.
     */
    private static final AuthErrorLogger instance = new AuthErrorLogger();

    private AuthErrorLogger() {
    }

    public static Consumer getInstance() {
        return instance;
    }

    @Override public void accept(Object value) throws Exception {
        AuthCodeController.ignoreErrorDialogError((Throwable) value);
    }
}
