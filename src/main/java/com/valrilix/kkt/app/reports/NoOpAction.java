/*
 * Completion callback that does nothing, shared as one instance for the manager-launch Completable
 * in AppUpdater.
 */
package com.valrilix.kkt.app.reports;

import io.reactivex.functions.Action;

final class NoOpAction implements Action {

    private static final NoOpAction INSTANCE = new NoOpAction();

    private NoOpAction() {
    }

    public static Action get() {
        return INSTANCE;
    }

    @Override
    public void run() throws Exception {

    }
}
