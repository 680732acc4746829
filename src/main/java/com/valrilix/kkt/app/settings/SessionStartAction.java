/*
 * Shared stateless RxJava action whose run calls the static SettingsTree.TableSection.onActive
 * hook; the single INSTANCE is reused everywhere.
 */
package com.valrilix.kkt.app.settings;

final class SessionStartAction implements io.reactivex.functions.Action {

    private static final SessionStartAction INSTANCE = new SessionStartAction();

    private SessionStartAction() {

    }

    public static io.reactivex.functions.Action instance() {
        return INSTANCE;
    }

    @Override
    public void run() throws Exception {
        SettingsTree.TableSection.onActive();
    }
}
