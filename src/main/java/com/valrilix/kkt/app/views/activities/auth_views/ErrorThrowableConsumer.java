package com.valrilix.kkt.app.views.activities.auth_views;

import c.b.f.g_2;

/**
 * Shared stateless handler that discards any failure while showing an error text.
 */
final class ErrorThrowableConsumer implements g_2 {
    private static final ErrorThrowableConsumer INSTANCE = new ErrorThrowableConsumer();

    private ErrorThrowableConsumer() {
    }

    public static g_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object o) throws Exception {
        // The error is ignored
    }
}
