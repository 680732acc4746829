package com.valrilix.kkt.app.views.activities.auth_views;

import io.reactivex.functions.Consumer;

/**
 * Shared stateless instance; passes each Throwable to the static
 * AuthCodeController.ignoreForgotPinDialogError, not ignoreErrorDialogError.
 */
final class AuthErrorLogger2 implements Consumer {

    private static final AuthErrorLogger2 instance = new AuthErrorLogger2();

    private AuthErrorLogger2() {
    }

    public static Consumer getInstance() {
        return instance;
    }

    @Override public void accept(Object value) throws Exception {
        AuthCodeController.ignoreForgotPinDialogError((Throwable) value);
    }
}
