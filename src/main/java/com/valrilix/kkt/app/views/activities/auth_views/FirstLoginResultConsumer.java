package com.valrilix.kkt.app.views.activities.auth_views;

/**
 * Rx consumer run on subscribe to the hotspot enable chain: it shows the activity's wait message;
 * the Disposable itself is not used.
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
        activity.mViewService.showWait("Включение точки доступа");
    }
}
