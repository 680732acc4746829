/*
 * Shared stateless Rx error consumer for failed users loads; it prints the Throwable's stack
 * trace, and a non-Throwable value makes the cast throw.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import io.reactivex.functions.Consumer;

final class UsersErrorPrinter implements Consumer {

    private static final UsersErrorPrinter instance = new UsersErrorPrinter();

    private UsersErrorPrinter() {
    }

    public static Consumer getInstance() {
        return instance;
    }

    @Override public void accept(Object value) {
        ((Throwable) value).printStackTrace();
    }
}
