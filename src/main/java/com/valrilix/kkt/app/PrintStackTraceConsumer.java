/*
 * Shared error handler for RxJava subscriptions that prints the stack trace of each error;
 * IdleLockManager uses it when an auto-lock check fails.
 */
package com.valrilix.kkt.app;

final class PrintStackTraceConsumer implements io.reactivex.functions.Consumer {

    private static final PrintStackTraceConsumer INSTANCE = new PrintStackTraceConsumer();

    private PrintStackTraceConsumer() {
    }

    public static io.reactivex.functions.Consumer get() {
        return INSTANCE;
    }

    @Override
    public void accept(final Object value) {
        ((Throwable) value).printStackTrace();
    }
}
