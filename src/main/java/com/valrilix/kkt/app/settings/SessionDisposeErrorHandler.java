/*
 * Shared stateless RxJava error consumer that casts each error to Throwable and hands it to the
 * static SettingsTree.TableSection.onDisposeError hook.
 */
package com.valrilix.kkt.app.settings;

final class SessionDisposeErrorHandler implements io.reactivex.functions.Consumer {

    private static final SessionDisposeErrorHandler INSTANCE = new SessionDisposeErrorHandler();

    private SessionDisposeErrorHandler() {
    }

    public static io.reactivex.functions.Consumer instance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object error) throws Exception {
        SettingsTree.TableSection.onDisposeError((Throwable) error);
    }
}
