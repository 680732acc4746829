package com.valrilix.kkt.app.settings;

/**
 * Stateless singleton; run forwards to the static TableSection.onError.
 */
final class SessionAbortAction implements c.b.f.a_2 {

    private static final SessionAbortAction INSTANCE = new SessionAbortAction();

    private SessionAbortAction() {

    }

    public static c.b.f.a_2 instance() {
        return INSTANCE;
    }

    @Override
    public void run() throws Exception {
        SettingsTree.TableSection.onError();
    }
}
