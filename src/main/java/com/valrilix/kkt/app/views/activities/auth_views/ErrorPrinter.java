/*
 * Shared stateless Rx error consumer that prints each Throwable's stack trace. getInstance returns
 * the one object created at class load.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import io.reactivex.functions.Consumer;

final class ErrorPrinter implements Consumer {

    private static final ErrorPrinter instance = new ErrorPrinter();

    private ErrorPrinter() {
    }

    public static Consumer getInstance() {
        return instance;
    }

    /**
     * A non-Throwable value makes the cast throw ClassCastException.
     */
    @Override public void accept(Object value) {
        ((Throwable) value).printStackTrace();
    }
}
