package com.valrilix.kkt.app.views.activities.auth_views;

import io.reactivex.functions.Consumer;

/**
 * Shared stateless error handler for users loading; prints the throwable's stack trace only.
 */
final class ErrorPrinter2 implements Consumer {

    private static final ErrorPrinter2 instance = new ErrorPrinter2();

    private ErrorPrinter2() {
    }

    public static Consumer getInstance() {
        return instance;
    }

    @Override public void accept(Object value) {
        ((Throwable) value).printStackTrace();
    }
}
