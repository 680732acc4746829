package com.valrilix.kkt.app.views.activities.auth_views;

/**
 * Maps the hotspot decision to the activity's hotspot enable chain when true, and to a plain
 * false otherwise.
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
        return aBoolean ? activity.buildHotspotEnableChain() : io.reactivex.Single.just(false);
    }
}
