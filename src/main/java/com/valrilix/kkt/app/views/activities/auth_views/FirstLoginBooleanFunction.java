package com.valrilix.kkt.app.views.activities.auth_views;

/**
 * Maps each Boolean through the Boolean overload of QiwiFirstLoginActivity.process, which differs
 * from the Throwable one used for errors.
 */
final class FirstLoginBooleanFunction implements io.reactivex.functions.Function<Boolean, Object> {
    private final QiwiFirstLoginActivity activity;

    private FirstLoginBooleanFunction(QiwiFirstLoginActivity activity) {
        this.activity = activity;
    }

    public static io.reactivex.functions.Function<Boolean, Object> create(QiwiFirstLoginActivity activity) {
        return new FirstLoginBooleanFunction(activity);
    }

    @Override
    public Object apply(Boolean aBoolean) throws Exception {
        return QiwiFirstLoginActivity.process(activity, aBoolean);
    }
}
