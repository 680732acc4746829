package com.valrilix.kkt.app.views.activities.auth_views;

/**
 * Rx consumer for the hotspot enable result: whatever it is, the wait message of the activity
 * captured at creation is cleared.
 */
final class FirstLoginBooleanConsumerFour implements io.reactivex.functions.Consumer<Boolean> {
    private final QiwiFirstLoginActivity activity;

    private FirstLoginBooleanConsumerFour(QiwiFirstLoginActivity activity) {
        this.activity = activity;
    }

    public static io.reactivex.functions.Consumer<Boolean> create(QiwiFirstLoginActivity activity) {
        return new FirstLoginBooleanConsumerFour(activity);
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        activity.mViewService.showWait(null);
    }
}
