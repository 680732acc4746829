/*
 * Shared error callback that casts the value to Throwable and passes it to
 * SettingsServer.handleError.
 */
package com.valrilix.kkt.app.settings;

import io.reactivex.functions.Consumer;

final class SettingsErrorHandler implements Consumer {
    private static final SettingsErrorHandler INSTANCE = new SettingsErrorHandler();

    public static Consumer getInstance() {
        return INSTANCE;
    }

    private SettingsErrorHandler() {
    }

    @Override
    public void accept(Object throwable) throws Exception {
        // A value that is not a Throwable fails the cast before handleError is reached.
        SettingsServer.handleError((Throwable) throwable);
    }
}
