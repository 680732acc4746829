/*
 * Shared stateless RxJava error consumer that casts each error to Throwable and hands it to the
 * static SettingsTree.TableSection.onStopError hook.
 */
package com.valrilix.kkt.app.settings;

final class SessionStopErrorHandler implements io.reactivex.functions.Consumer {

    private static final SessionStopErrorHandler INSTANCE = new SessionStopErrorHandler();

    private SessionStopErrorHandler() {

    }

    public static io.reactivex.functions.Consumer instance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object error) throws Exception {
        SettingsTree.TableSection.onStopError((Throwable) error);
    }
}
