/*
 * Rx error consumer wrapping an ILog; accept writes every throwable it gets to that log through e.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import com.valrilix.kkt.model.utils.ILog;

final class LogErrorConsumerThree implements io.reactivex.functions.Consumer<Throwable> {
    private final ILog log;

    private LogErrorConsumerThree(ILog log) {
        this.log = log;
    }

    public static io.reactivex.functions.Consumer<Throwable> create(ILog log) {
        return new LogErrorConsumerThree(log);
    }

    @Override
    public void accept(Throwable e) {
        log.e(e);
    }
}
