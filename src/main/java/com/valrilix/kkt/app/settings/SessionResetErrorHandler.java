package com.valrilix.kkt.app.settings;

/**
 * Singleton; casts the error to Throwable and passes it to TableSection.onResetError.
 */
final class SessionResetErrorHandler implements c.b.f.g_2 {

    private static final SessionResetErrorHandler INSTANCE = new SessionResetErrorHandler();

    private SessionResetErrorHandler() {
    }

    public static c.b.f.g_2 instance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object error) throws Exception {
        SettingsTree.TableSection.onResetError((Throwable) error);
    }
}
