package com.valrilix.kkt.app.views.activities.auth_views;

/**
 * Shared no-op consumer passed next to RestoreSuccessConsumer; ignores its argument.
 */
final class ErrorConsumer implements c.b.f.g_2 {

    private static final ErrorConsumer INSTANCE = new ErrorConsumer();

    private ErrorConsumer() { }

    public static c.b.f.g_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(final Object o) throws Exception { }
}
