/*
 * Shared Action that does nothing, passed by saveValues as the completion callback when it applies
 * settings.
 */
package com.valrilix.kkt.app.settings;

import io.reactivex.functions.Action;

final class NoOpAction implements Action {
    private static final NoOpAction INSTANCE = new NoOpAction();

    public static Action getInstance() {
        return INSTANCE;
    }

    private NoOpAction() {
    }

    @Override
    public void run() throws Exception {
        // NO OP
    }
}
