package com.valrilix.kkt.app.views.activities.auth_views;

/**
 * Rx error consumer for the hotspot enable chain: any error clears the wait message of the
 * captured activity.
 */
final class FirstLoginErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    private final QiwiFirstLoginActivity activity;

    private FirstLoginErrorConsumer(QiwiFirstLoginActivity activity) {
        this.activity = activity;
    }

    public static io.reactivex.functions.Consumer<Throwable> create(QiwiFirstLoginActivity activity) {
        return new FirstLoginErrorConsumer(activity);
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.mViewService.showWait(null);
    }
}
