/*
 * Routes each error it receives to a static AuthCodeController handler; with no fields, one
 * instance can serve any number of subscriptions.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import io.reactivex.functions.Consumer;

/**
 * Shared stateless instance; passes each Throwable to the static
 * AuthCodeController.ignoreForgotPinDialogError, not ignoreErrorDialogError.
 */
final class ForgotPinErrorConsumer implements Consumer {

    private static final ForgotPinErrorConsumer instance = new ForgotPinErrorConsumer();

    private ForgotPinErrorConsumer() {
    }

    public static Consumer getInstance() {
        return instance;
    }

    /**
     * The cast throws ClassCastException if a non-Throwable value arrives.
     */
    @Override public void accept(Object value) throws Exception {
        AuthCodeController.ignoreForgotPinDialogError((Throwable) value);
    }
}
