/*
 * Shared stateless RxJava Action; each run calls SettingsManager.ignoreComplete, so subscribers
 * can pass INSTANCE as their completion callback.
 */
package com.valrilix.kkt.app.settings;

import io.reactivex.functions.Action;

final class SettingsCompleteAction implements Action {
    private static final SettingsCompleteAction INSTANCE = new SettingsCompleteAction();

    private SettingsCompleteAction() {
    }

    public static Action instance() {
        return INSTANCE;
    }

    @Override
    public void run() throws Exception {
        SettingsManager.ignoreComplete();
    }
}
