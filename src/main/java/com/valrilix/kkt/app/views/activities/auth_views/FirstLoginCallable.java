/*
 * Callable holding one QiwiFirstLoginActivity; each call returns what the activity's static apply
 * method yields for it, and any exception thrown there propagates.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import java.util.concurrent.Callable;

final class FirstLoginCallable implements Callable<Object> {
    private final QiwiFirstLoginActivity activity;

    private FirstLoginCallable(QiwiFirstLoginActivity activity) {
        this.activity = activity;
    }

    public static Callable<Object> create(QiwiFirstLoginActivity activity) {
        return new FirstLoginCallable(activity);
    }

    @Override
    public Object call() throws Exception {
        return QiwiFirstLoginActivity.apply(activity);
    }
}
