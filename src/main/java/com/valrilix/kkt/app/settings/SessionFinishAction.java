package com.valrilix.kkt.app.settings;

/**
 * Stateless singleton; run forwards to the static TableSection.onFinished.
 */
final class SessionFinishAction implements c.b.f.a_2 {

    private static final SessionFinishAction INSTANCE = new SessionFinishAction();

    private SessionFinishAction() {
    }

    public static c.b.f.a_2 instance() {
        return INSTANCE;
    }

    @Override
    public void run() throws Exception {
        SettingsTree.TableSection.onFinished();
    }
}
