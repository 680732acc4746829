/*
 * Shared stateless RxJava action whose run calls the static SettingsTree.TableSection.dispose
 * hook; the single INSTANCE is reused everywhere.
 */
package com.valrilix.kkt.app.settings;

final class SessionDisposeAction implements io.reactivex.functions.Action {

    private static final SessionDisposeAction INSTANCE = new SessionDisposeAction();

    private SessionDisposeAction() {

    }

    public static io.reactivex.functions.Action instance() {
        return INSTANCE;
    }

    @Override
    public void run() throws Exception {
        SettingsTree.TableSection.dispose();
    }
}
