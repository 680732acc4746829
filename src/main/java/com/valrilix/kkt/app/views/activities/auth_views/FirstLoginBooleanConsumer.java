/*
 * Rx consumer that forwards each Boolean, with the activity captured at creation, to
 * QiwiFirstLoginActivity.consume. The value stays boxed, so a null reaches consume unchanged.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

final class FirstLoginBooleanConsumer implements io.reactivex.functions.Consumer<Boolean> {
    private final QiwiFirstLoginActivity activity;

    private FirstLoginBooleanConsumer(QiwiFirstLoginActivity activity) {
        this.activity = activity;
    }

    public static io.reactivex.functions.Consumer<Boolean> create(QiwiFirstLoginActivity activity) {
        return new FirstLoginBooleanConsumer(activity);
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        QiwiFirstLoginActivity.consume(activity, aBoolean);
    }
}
