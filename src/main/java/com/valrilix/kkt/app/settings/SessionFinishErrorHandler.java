package com.valrilix.kkt.app.settings;

/**
 * Singleton; casts the error to Throwable and passes it to TableSection.onFinishError.
 */
final class SessionFinishErrorHandler implements c.b.f.g_2 {

    private static final SessionFinishErrorHandler INSTANCE = new SessionFinishErrorHandler();

    private SessionFinishErrorHandler() {

    }

    public static c.b.f.g_2 instance() {
        return INSTANCE;
    }
    @Override
    public void accept(Object error) throws Exception {
        SettingsTree.TableSection.onFinishError((Throwable) error);
    }
}
