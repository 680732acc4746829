package com.valrilix.kkt.app;

/**
 * Stateless shared instance. a() expects a String, then a Throwable, in that order, and forwards
 * them to reportErrorA.
 */
final class StringThrowableBiConsumerA implements c.b.f.b_2 {

    private static final StringThrowableBiConsumerA INSTANCE = new StringThrowableBiConsumerA();

    private StringThrowableBiConsumerA() {
    }

    public static c.b.f.b_2 get() {
        return INSTANCE;
    }

    @Override
    public void a(final Object localized, final Object throwable) throws Exception {
        ViewServiceImpl.reportErrorA((String) localized, (Throwable) throwable);
    }
}
