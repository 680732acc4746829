package com.valrilix.kkt.app.settings;

/**
 * Singleton; casts the error to Throwable and passes it to TableSection.onRestartError.
 */
final class SessionRestartErrorHandler implements c.b.f.g_2 {

    private static final SessionRestartErrorHandler INSTANCE = new SessionRestartErrorHandler();

    private SessionRestartErrorHandler() {

    }

    public static c.b.f.g_2 instance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object error) throws Exception {
        SettingsTree.TableSection.onRestartError((Throwable) error);
    }
}
