/*
 * Shared stateless RxJava error consumer that casts each error to Throwable and hands it to the
 * static SettingsTree.TableSection.onResetError hook.
 */
package com.valrilix.kkt.app.settings;

final class SessionResetErrorHandler implements io.reactivex.functions.Consumer {

    private static final SessionResetErrorHandler INSTANCE = new SessionResetErrorHandler();

    private SessionResetErrorHandler() {
    }

    public static io.reactivex.functions.Consumer instance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object error) throws Exception {
        SettingsTree.TableSection.onResetError((Throwable) error);
    }
}
