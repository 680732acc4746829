package com.valrilix.kkt.app.views.activities.auth_views;

/**
 * Holds no activity, so one shared instance serves every subscriber. Values must still be
 * Throwables.
 */
final class ErrorLogConsumer3 implements c.b.f.g_2 {
    private static final ErrorLogConsumer3 INSTANCE = new ErrorLogConsumer3();

    private ErrorLogConsumer3() {
    }

    public static c.b.f.g_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(final Object x) throws Exception {
        FastChangeUserInputPinActivity.access$2800((Throwable) x);
    }
}
