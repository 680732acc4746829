package com.valrilix.kkt.app;

/**
 * Stateless shared instance. a() expects a String, then a Throwable, in that order, and forwards
 * them to reportErrorB.
 */
final class StringThrowableBiConsumerB implements io.reactivex.functions.BiConsumer {

    private static final StringThrowableBiConsumerB INSTANCE = new StringThrowableBiConsumerB();

    private StringThrowableBiConsumerB() {
    }

    public static io.reactivex.functions.BiConsumer get() {
        return INSTANCE;
    }

    @Override
    public void accept(final Object localized, final Object throwable) throws Exception {
        a(localized, throwable);
    }

    public void a(final Object localized, final Object throwable) throws Exception {
        ViewServiceImpl.reportErrorB((String) localized, (Throwable) throwable);
    }
}
