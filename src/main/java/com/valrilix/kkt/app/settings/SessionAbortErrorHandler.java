/*
 * Shared stateless RxJava error consumer that casts each error to Throwable and forwards it to
 * SettingsTree.TableSection.onAbortError; it keeps no per-subscription state.
 */
package com.valrilix.kkt.app.settings;

final class SessionAbortErrorHandler implements io.reactivex.functions.Consumer {

    private static final SessionAbortErrorHandler INSTANCE = new SessionAbortErrorHandler();

    private SessionAbortErrorHandler() {

    }

    public static io.reactivex.functions.Consumer instance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object error) throws Exception {
        SettingsTree.TableSection.onAbortError((Throwable) error);
    }
}
