/*
 * Stateless shared Consumer that casts each value to String and passes it to
 * ViewServiceImpl.logMessage; a value that is not a String fails the cast.
 */
package com.valrilix.kkt.app;

final class StringConsumer implements io.reactivex.functions.Consumer {

    private static final StringConsumer INSTANCE = new StringConsumer();

    private StringConsumer() {
    }

    public static io.reactivex.functions.Consumer get() {
        return INSTANCE;
    }

    @Override
    public void accept(final Object value) throws Exception {
        ViewServiceImpl.logMessage((String) value);
    }
}
