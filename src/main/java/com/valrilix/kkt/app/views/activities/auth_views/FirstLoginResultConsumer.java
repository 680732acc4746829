package com.valrilix.kkt.app.views.activities.auth_views;

/**
 * Rx consumer forwarding each io.reactivex.disposables.Disposable value, with the captured activity, to
 * QiwiFirstLoginActivity.processResult.
 */
final class FirstLoginResultConsumer implements io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable> {
    private final QiwiFirstLoginActivity activity;

    private FirstLoginResultConsumer(QiwiFirstLoginActivity activity) {
        this.activity = activity;
    }

    public static io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable> create(QiwiFirstLoginActivity activity) {
        return new FirstLoginResultConsumer(activity);
    }

    @Override
    public void accept(io.reactivex.disposables.Disposable o) throws Exception {
        QiwiFirstLoginActivity.processResult(activity, o);
    }
}
