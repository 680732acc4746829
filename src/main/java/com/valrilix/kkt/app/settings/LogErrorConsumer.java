/*
 * Adapts an ILog to an RxJava error consumer, passing each error it receives to log.e.
 */
package com.valrilix.kkt.app.settings;

import com.valrilix.kkt.model.utils.ILog;

final class LogErrorConsumer implements io.reactivex.functions.Consumer {

    private final ILog log;

    private LogErrorConsumer(ILog log) {
        this.log = log;
    }

    public static io.reactivex.functions.Consumer create(ILog log) {
        return new LogErrorConsumer(log);
    }

    @Override
    public void accept(Object error) {
        // The cast holds because RxJava error callbacks only ever deliver Throwables.
        log.e( (Throwable) error);
    }
}
