/*
 * Completion callback that does nothing, shared as a single instance for AppUpdater's
 * install-intent Completable.
 */
package com.valrilix.kkt.app.reports;

import io.reactivex.functions.Action;

final class EmptyRunAction implements Action {
    private static final EmptyRunAction INSTANCE = new EmptyRunAction();

    private EmptyRunAction() {
    }

    public static Action get() {
        return INSTANCE;
    }

    @Override
    public void run() throws Exception {

    }
}
