/*
 * Shared retry rule for saveValuesAsync that allows another attempt after each failure, whatever
 * the error, until the count passes 50.
 */
package com.valrilix.kkt.app.settings;

import io.reactivex.functions.BiPredicate;

final class ReconnectRetryPredicate implements BiPredicate {
    private static final ReconnectRetryPredicate INSTANCE = new ReconnectRetryPredicate();

    public static BiPredicate getInstance() {
        return INSTANCE;
    }

    private ReconnectRetryPredicate() {
    }

    // Повторяем не более 50 раз с паузой 2 секунды
    @Override
    public boolean test(Object retryCount, Object throwable) throws Exception {
        // RxJava counts retries from 1, so count 50 sleeps and retries, while count 51 returns
        // false and the error goes downstream.
        if ((Integer) retryCount > 50) {
            return false;
        } else {
            // The 2000 ms pause blocks the subscribing thread, which is an io scheduler thread in
            // saveValuesAsync.
            Thread.sleep(2000);
            return true;
        }
    }
}
