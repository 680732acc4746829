/*
 * Callable holding one QiwiFirstLoginActivity; each call returns what the static getTrue method
 * yields for it, and any exception thrown there propagates.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import java.util.concurrent.Callable;

final class FirstLoginCallableTwo implements Callable<Object> {
    private final QiwiFirstLoginActivity activity;

    private FirstLoginCallableTwo(QiwiFirstLoginActivity activity) {
        this.activity = activity;
    }

    public static Callable<Object> create(QiwiFirstLoginActivity activity) {
        return new FirstLoginCallableTwo(activity);
    }

    @Override
    public Object call() throws Exception {
        return QiwiFirstLoginActivity.getTrue(activity);
    }
}
