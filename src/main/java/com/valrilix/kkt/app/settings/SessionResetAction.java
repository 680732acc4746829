/*
 * Shared stateless RxJava action whose run calls the static SettingsTree.TableSection.onReset
 * hook; the single INSTANCE is reused everywhere.
 */
package com.valrilix.kkt.app.settings;

final class SessionResetAction implements io.reactivex.functions.Action {

    private static final SessionResetAction INSTANCE = new SessionResetAction();

    private SessionResetAction() {
    }

    public static io.reactivex.functions.Action instance() {
        return INSTANCE;
    }

    @Override
    public void run() throws Exception {
        SettingsTree.TableSection.onReset();
    }
}
