package com.valrilix.kkt.app.views.activities.auth_views;

/**
 * Rx consumer for the permission request result: whatever it is, the write-settings check and
 * hotspot start run on the activity captured at creation.
 */
final class FirstLoginBooleanConsumerTwo implements io.reactivex.functions.Consumer<Boolean> {
    private final QiwiFirstLoginActivity activity;

    private FirstLoginBooleanConsumerTwo(QiwiFirstLoginActivity activity) {
        this.activity = activity;
    }

    public static io.reactivex.functions.Consumer<Boolean> create(QiwiFirstLoginActivity activity) {
        return new FirstLoginBooleanConsumerTwo(activity);
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        activity.checkWriteSettingsAndStart();
    }
}
