/*
 * Stateless no-op Consumer, shared as one instance and passed by PinScreen.error as the success
 * callback of showErrorText.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import io.reactivex.functions.Consumer;

final class ErrorMessageConsumer implements Consumer {
    private static final ErrorMessageConsumer INSTANCE = new ErrorMessageConsumer();

    private ErrorMessageConsumer() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object o) throws Exception {
        // The result is ignored
    }
}
