package com.valrilix.kkt.app;

/**
 * Stateless shared instance. a() expects a String, then a Throwable, in that order, and forwards
 * them to reportErrorA.
 */
final class StringThrowableBiConsumerA implements io.reactivex.functions.BiConsumer {

    private static final StringThrowableBiConsumerA INSTANCE = new StringThrowableBiConsumerA();

    private StringThrowableBiConsumerA() {
    }

    public static io.reactivex.functions.BiConsumer get() {
        return INSTANCE;
    }

    @Override
    public void accept(final Object localized, final Object throwable) throws Exception {
        a(localized, throwable);
    }

    public void a(final Object localized, final Object throwable) throws Exception {
        ViewServiceImpl.reportErrorA((String) localized, (Throwable) throwable);
    }
}
