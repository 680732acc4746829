package com.valrilix.kkt.app.settings;

/**
 * Stateless singleton; run forwards to the static SettingsTree.Screen.onClose.
 */
final class SessionCloseAction implements c.b.f.a_2 {

    private static final SessionCloseAction INSTANCE = new SessionCloseAction();

    private SessionCloseAction() {
    }

    public static c.b.f.a_2 instance() {
        return INSTANCE;
    }

    @Override
    public void run() throws Exception {
        SettingsTree.Screen.onClose();
    }
}
