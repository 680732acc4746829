/*
 * Shared stateless RxJava error consumer that casts each error to Throwable and hands it to the
 * static SettingsTree.TableSection.onRestartError hook.
 */
package com.valrilix.kkt.app.settings;

final class SessionRestartErrorHandler implements io.reactivex.functions.Consumer {

    private static final SessionRestartErrorHandler INSTANCE = new SessionRestartErrorHandler();

    private SessionRestartErrorHandler() {

    }

    public static io.reactivex.functions.Consumer instance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object error) throws Exception {
        SettingsTree.TableSection.onRestartError((Throwable) error);
    }
}
