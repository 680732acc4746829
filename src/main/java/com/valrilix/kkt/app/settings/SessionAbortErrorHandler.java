package com.valrilix.kkt.app.settings;

/**
 * Singleton; casts the error to Throwable and passes it to TableSection.onAbortError.
 */
final class SessionAbortErrorHandler implements c.b.f.g_2 {

    private static final SessionAbortErrorHandler INSTANCE = new SessionAbortErrorHandler();

    private SessionAbortErrorHandler() {

    }

    public static c.b.f.g_2 instance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object error) throws Exception {
        SettingsTree.TableSection.onAbortError((Throwable) error);
    }
}
