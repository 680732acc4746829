/*
 * Shared error callback that prints a Throwable's stack trace; initSettings uses it in doOnError
 * before the error is replaced with an empty map.
 */
package com.valrilix.kkt.app.settings;

import io.reactivex.functions.Consumer;

final class PrintStackTraceConsumer implements Consumer {
    private static final PrintStackTraceConsumer INSTANCE = new PrintStackTraceConsumer();

    public static Consumer getInstance() {
        return INSTANCE;
    }

    private PrintStackTraceConsumer() {
    }

    /**
     * A value that is not a Throwable fails the cast.
     */
    @Override
    public void accept(final Object value) {
        ((Throwable) value).printStackTrace();
    }
}
