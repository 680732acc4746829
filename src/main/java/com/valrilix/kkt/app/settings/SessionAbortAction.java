/*
 * Shared stateless RxJava action that forwards completion to the static
 * SettingsTree.TableSection.onError hook; one instance serves every subscriber.
 */
package com.valrilix.kkt.app.settings;

final class SessionAbortAction implements io.reactivex.functions.Action {

    private static final SessionAbortAction INSTANCE = new SessionAbortAction();

    private SessionAbortAction() {

    }

    public static io.reactivex.functions.Action instance() {
        return INSTANCE;
    }

    @Override
    public void run() throws Exception {
        SettingsTree.TableSection.onError();
    }
}
