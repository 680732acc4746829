/*
 * Behaves the same as LoggingErrorConsumer, passing each Throwable to the e method of the stored
 * ILog.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Consumer;

import com.valrilix.kkt.model.utils.ILog;

final class LoggingErrorConsumer38 implements Consumer {

    private final ILog log;

    private LoggingErrorConsumer38(ILog log) {
        this.log = log;
    }

    public static Consumer create(ILog log) {
        return new LoggingErrorConsumer38(log);
    }

    @Override
    public void accept(final Object t) {
        // A null log throws NullPointerException here rather than in create.
        this.log.e((Throwable) t);
    }
}
