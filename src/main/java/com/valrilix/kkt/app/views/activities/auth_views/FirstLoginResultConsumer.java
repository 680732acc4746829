package com.valrilix.kkt.app.views.activities.auth_views;

/**
 * Rx consumer forwarding each c.b.c.c_2 value, with the captured activity, to
 * QiwiFirstLoginActivity.processResult.
 */
final class FirstLoginResultConsumer implements io.reactivex.functions.Consumer<c.b.c.c_2> {
    private final QiwiFirstLoginActivity activity;

    private FirstLoginResultConsumer(QiwiFirstLoginActivity activity) {
        this.activity = activity;
    }

    public static io.reactivex.functions.Consumer<c.b.c.c_2> create(QiwiFirstLoginActivity activity) {
        return new FirstLoginResultConsumer(activity);
    }

    @Override
    public void accept(c.b.c.c_2 o) throws Exception {
        QiwiFirstLoginActivity.processResult(activity, o);
    }
}
