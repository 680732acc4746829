package com.valrilix.kkt.app.settings;

/**
 * Singleton; casts the error to Throwable and passes it to TableSection.onStopError.
 */
final class SessionStopErrorHandler implements c.b.f.g_2 {

    private static final SessionStopErrorHandler INSTANCE = new SessionStopErrorHandler();

    private SessionStopErrorHandler() {

    }

    public static c.b.f.g_2 instance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object error) throws Exception {
        SettingsTree.TableSection.onStopError((Throwable) error);
    }
}
