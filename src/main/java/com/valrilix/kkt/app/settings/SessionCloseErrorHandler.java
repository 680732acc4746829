/*
 * Shared stateless RxJava error consumer that casts each error to Throwable and passes it to the
 * static SettingsTree.Screen.onCloseError hook.
 */
package com.valrilix.kkt.app.settings;

final class SessionCloseErrorHandler implements io.reactivex.functions.Consumer {

    private static final SessionCloseErrorHandler INSTANCE = new SessionCloseErrorHandler();

    private SessionCloseErrorHandler() {
    }

    public static io.reactivex.functions.Consumer instance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object error) throws Exception {
        SettingsTree.Screen.onCloseError((Throwable) error);
    }
}
