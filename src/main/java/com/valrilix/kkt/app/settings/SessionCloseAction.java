/*
 * Shared stateless RxJava action that calls the static SettingsTree.Screen.onClose hook when run,
 * one instance serving all subscribers.
 */
package com.valrilix.kkt.app.settings;

final class SessionCloseAction implements io.reactivex.functions.Action {

    private static final SessionCloseAction INSTANCE = new SessionCloseAction();

    private SessionCloseAction() {
    }

    public static io.reactivex.functions.Action instance() {
        return INSTANCE;
    }

    @Override
    public void run() throws Exception {
        SettingsTree.Screen.onClose();
    }
}
