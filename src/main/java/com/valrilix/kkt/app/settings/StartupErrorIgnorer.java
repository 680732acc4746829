/*
 * Shared error callback that drops the error, so a failed apply in saveValues is discarded
 * silently.
 */
package com.valrilix.kkt.app.settings;

import io.reactivex.functions.Consumer;

final class StartupErrorIgnorer implements Consumer {
    private static final StartupErrorIgnorer INSTANCE = new StartupErrorIgnorer();

    public static Consumer getInstance() {
        return INSTANCE;
    }

    private StartupErrorIgnorer() {
    }

    @Override
    public void accept(Object value) throws Exception {
        // NO OP
    }
}
