package com.valrilix.kkt.app.settings;

/**
 * Singleton; casts the error to Throwable and passes it to TableSection.onDisposeError.
 */
final class SessionDisposeErrorHandler implements c.b.f.g_2 {

    private static final SessionDisposeErrorHandler INSTANCE = new SessionDisposeErrorHandler();

    private SessionDisposeErrorHandler() {
    }

    public static c.b.f.g_2 instance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object error) throws Exception {
        SettingsTree.TableSection.onDisposeError((Throwable) error);
    }
}
