/*
 * Shared error callback that drops the error, so a failed apply of the default device in
 * ensureActiveDevice is discarded silently.
 */
package com.valrilix.kkt.app.settings;

import io.reactivex.functions.Consumer;

final class SettingsErrorIgnorer implements Consumer {
    private static final SettingsErrorIgnorer INSTANCE = new SettingsErrorIgnorer();

    public static Consumer getInstance() {
        return INSTANCE;
    }

    private SettingsErrorIgnorer() {
    }

    @Override
    public void accept(Object throwable) throws Exception {
        // NO OP
    }
}
