package com.valrilix.kkt.app.settings;

/**
 * Stateless singleton; run forwards to the static TableSection.onActive.
 */
final class SessionStartAction implements c.b.f.a_2 {

    private static final SessionStartAction INSTANCE = new SessionStartAction();

    private SessionStartAction() {

    }

    public static c.b.f.a_2 instance() {
        return INSTANCE;
    }

    @Override
    public void run() throws Exception {
        SettingsTree.TableSection.onActive();
    }
}
