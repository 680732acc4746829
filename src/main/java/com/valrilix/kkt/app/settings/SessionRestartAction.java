/*
 * Shared stateless RxJava action whose run calls the static SettingsTree.TableSection.onRestart
 * hook; the single INSTANCE is reused everywhere.
 */
package com.valrilix.kkt.app.settings;

final class SessionRestartAction implements io.reactivex.functions.Action {

    private static final SessionRestartAction INSTANCE = new SessionRestartAction();

    private SessionRestartAction() {

    }

    public static io.reactivex.functions.Action instance() {
        return INSTANCE;
    }


    @Override
    public void run() throws Exception {
        SettingsTree.TableSection.onRestart();
    }
}
