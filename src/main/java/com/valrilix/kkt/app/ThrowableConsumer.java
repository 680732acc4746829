/*
 * Stateless shared Consumer that casts each value to Throwable and hands it to
 * ViewServiceImpl.logThrowable, which suits an RxJava error slot.
 */
package com.valrilix.kkt.app;

final class ThrowableConsumer implements io.reactivex.functions.Consumer {

    private static final ThrowableConsumer INSTANCE = new ThrowableConsumer();

    private ThrowableConsumer() {
    }

    public static io.reactivex.functions.Consumer get() {
        return INSTANCE;
    }

    @Override
    public void accept(final Object value) throws Exception {
        ViewServiceImpl.logThrowable((Throwable) value);
    }
}
