/*
 * Rx error consumer holding one ILog from create; accept reports each incoming throwable through
 * the log's e method.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import com.valrilix.kkt.model.utils.ILog;

final class LogErrorConsumerTwo implements io.reactivex.functions.Consumer<Throwable> {
    private final ILog log;

    private LogErrorConsumerTwo(ILog log) {
        this.log = log;
    }

    public static io.reactivex.functions.Consumer<Throwable> create(ILog log) {
        return new LogErrorConsumerTwo(log);
    }

    @Override
    public void accept(Throwable e) {
        log.e(e);
    }
}
