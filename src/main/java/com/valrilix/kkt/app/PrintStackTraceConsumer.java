package com.valrilix.kkt.app;

/**
 * Shared error sink for the check. Failures are only printed, and the scheduler keeps ticking.
 */
final class PrintStackTraceConsumer implements c.b.f.g_2 {

    private static final PrintStackTraceConsumer INSTANCE = new PrintStackTraceConsumer();

    private PrintStackTraceConsumer() {
    }

    public static c.b.f.g_2 get() {
        return INSTANCE;
    }

    @Override
    public void accept(final Object value) {
        ((Throwable) value).printStackTrace();
    }
}
