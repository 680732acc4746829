package com.valrilix.kkt.app.views.activities.auth_views;

/**
 * Rx consumer forwarding each Boolean result, with the activity captured at creation, to
 * QiwiFirstLoginActivity.handleResultThree.
 */
final class FirstLoginBooleanConsumerThree implements io.reactivex.functions.Consumer<Boolean> {
    private final QiwiFirstLoginActivity activity;

    private FirstLoginBooleanConsumerThree(QiwiFirstLoginActivity activity) {
        this.activity = activity;
    }

    public static io.reactivex.functions.Consumer<Boolean> create(QiwiFirstLoginActivity activity) {
        return new FirstLoginBooleanConsumerThree(activity);
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        QiwiFirstLoginActivity.handleResultThree(activity, aBoolean);
    }
}
