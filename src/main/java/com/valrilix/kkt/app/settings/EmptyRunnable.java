/*
 * Shared Action that does nothing, used by ensureActiveDevice as the completion callback after the
 * default device is applied.
 */
package com.valrilix.kkt.app.settings;

import io.reactivex.functions.Action;

final class EmptyRunnable implements Action {
    private static final EmptyRunnable INSTANCE = new EmptyRunnable();

    public static Action getInstance() {
        return INSTANCE;
    }

    private EmptyRunnable() {
    }

    @Override
    public void run() throws Exception {
        // NO OP
    }
}
