package com.valrilix.kkt.app.settings;

/**
 * Stateless singleton; run forwards to the static TableSection.onReset.
 */
final class SessionResetAction implements c.b.f.a_2 {

    private static final SessionResetAction INSTANCE = new SessionResetAction();

    private SessionResetAction() {
    }

    public static c.b.f.a_2 instance() {
        return INSTANCE;
    }

    @Override
    public void run() throws Exception {
        SettingsTree.TableSection.onReset();
    }
}
