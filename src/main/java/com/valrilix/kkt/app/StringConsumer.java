package com.valrilix.kkt.app;

/**
 * Stateless, so one shared instance serves all callers. Values that are not Strings fail the cast.
 */
final class StringConsumer implements c.b.f.g_2 {

    private static final StringConsumer INSTANCE = new StringConsumer();

    private StringConsumer() {
    }

    public static c.b.f.g_2 get() {
        return INSTANCE;
    }

    @Override
    public void accept(final Object value) throws Exception {
        ViewServiceImpl.logMessage((String) value);
    }
}
