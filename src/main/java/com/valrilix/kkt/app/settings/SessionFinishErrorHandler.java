/*
 * Shared stateless RxJava error consumer that casts each error to Throwable and hands it to the
 * static SettingsTree.TableSection.onFinishError hook.
 */
package com.valrilix.kkt.app.settings;

final class SessionFinishErrorHandler implements io.reactivex.functions.Consumer {

    private static final SessionFinishErrorHandler INSTANCE = new SessionFinishErrorHandler();

    private SessionFinishErrorHandler() {

    }

    public static io.reactivex.functions.Consumer instance() {
        return INSTANCE;
    }
    @Override
    public void accept(Object error) throws Exception {
        SettingsTree.TableSection.onFinishError((Throwable) error);
    }
}
