package com.valrilix.kkt.app.views.activities.auth_views;

import c.b.f.g_2;

/**
 * Shared stateless handler that discards the result of showing an error text.
 */
final class ErrorMessageConsumer implements g_2 {
    private static final ErrorMessageConsumer INSTANCE = new ErrorMessageConsumer();

    private ErrorMessageConsumer() {
    }

    public static g_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object o) throws Exception {
        // The result is ignored
    }
}
