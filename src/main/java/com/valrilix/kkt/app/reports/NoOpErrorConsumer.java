/*
 * Error callback that discards every Throwable. One shared instance from get() serves the
 * manager-launch Completable in AppUpdater.
 */
package com.valrilix.kkt.app.reports;

import io.reactivex.functions.Consumer;

final class NoOpErrorConsumer implements Consumer<Throwable> {
    private static final NoOpErrorConsumer INSTANCE = new NoOpErrorConsumer();

    private NoOpErrorConsumer() {
    }

    public static Consumer<Throwable> get() {
        return INSTANCE;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {

    }
}
