/*
 * Stateless no-op Consumer, shared as one instance and passed by PinScreen.error as the error
 * callback, so a failure there does nothing.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import io.reactivex.functions.Consumer;

final class ErrorThrowableConsumer implements Consumer {
    private static final ErrorThrowableConsumer INSTANCE = new ErrorThrowableConsumer();

    private ErrorThrowableConsumer() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object o) throws Exception {
        // The error is ignored
    }
}
