/*
 * Consumer that logs each received Throwable by calling the e method of the ILog given in create,
 * without involving any presenter.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Consumer;

import com.valrilix.kkt.model.utils.ILog;

final class LoggingErrorConsumer implements Consumer {

    private final ILog log;

    private LoggingErrorConsumer(ILog log) {
        this.log = log;
    }

    public static Consumer create(ILog log) {
        return new LoggingErrorConsumer(log);
    }

    @Override
    public void accept(final Object t) {
        // A null log is not checked in create, so it throws NullPointerException here on first
        // use.
        this.log.e((Throwable) t);
    }
}
