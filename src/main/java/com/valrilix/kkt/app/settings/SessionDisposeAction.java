package com.valrilix.kkt.app.settings;

/**
 * Stateless singleton; run forwards to the static TableSection.dispose.
 */
final class SessionDisposeAction implements c.b.f.a_2 {

    private static final SessionDisposeAction INSTANCE = new SessionDisposeAction();

    private SessionDisposeAction() {

    }

    public static c.b.f.a_2 instance() {
        return INSTANCE;
    }

    @Override
    public void run() throws Exception {
        SettingsTree.TableSection.dispose();
    }
}
