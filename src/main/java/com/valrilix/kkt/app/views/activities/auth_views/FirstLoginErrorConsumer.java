package com.valrilix.kkt.app.views.activities.auth_views;

/**
 * Rx error consumer passing each Throwable, with the captured activity, to the Throwable overload
 * of QiwiFirstLoginActivity.process.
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
        QiwiFirstLoginActivity.process(activity, throwable);
    }
}
