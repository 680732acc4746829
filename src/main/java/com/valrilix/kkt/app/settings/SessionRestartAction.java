package com.valrilix.kkt.app.settings;

/**
 * Stateless singleton; run forwards to the static TableSection.onRestart.
 */
final class SessionRestartAction implements c.b.f.a_2 {

    private static final SessionRestartAction INSTANCE = new SessionRestartAction();

    private SessionRestartAction() {

    }

    public static c.b.f.a_2 instance() {
        return INSTANCE;
    }


    @Override
    public void run() throws Exception {
        SettingsTree.TableSection.onRestart();
    }
}
