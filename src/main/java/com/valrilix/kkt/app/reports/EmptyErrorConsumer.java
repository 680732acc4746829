/*
 * Error callback that discards every Throwable. One shared instance is returned by get(), and
 * AppUpdater uses it for the install-intent Completable.
 */
package com.valrilix.kkt.app.reports;

import io.reactivex.functions.Consumer;

final class EmptyErrorConsumer implements Consumer<Throwable> {
    private static final EmptyErrorConsumer INSTANCE = new EmptyErrorConsumer();

    private EmptyErrorConsumer() {
    }

    public static Consumer<Throwable> get() {
        return INSTANCE;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {

    }
}
