/*
 * Shared stateless RxJava action whose run calls the static SettingsTree.TableSection.onFinished
 * hook; the single INSTANCE is reused everywhere.
 */
package com.valrilix.kkt.app.settings;

final class SessionFinishAction implements io.reactivex.functions.Action {

    private static final SessionFinishAction INSTANCE = new SessionFinishAction();

    private SessionFinishAction() {
    }

    public static io.reactivex.functions.Action instance() {
        return INSTANCE;
    }

    @Override
    public void run() throws Exception {
        SettingsTree.TableSection.onFinished();
    }
}
