package com.valrilix.kkt.model.presenters;

import c.b.f.g_2;

import com.valrilix.kkt.model.utils.ILog;

/**
 * Only logs the error and never touches a presenter, so it can be built from a log alone.
 */
final class LoggingErrorConsumer implements g_2 {

    private final ILog log;

    private LoggingErrorConsumer(ILog log) {
        this.log = log;
    }

    public static g_2 create(ILog log) {
        return new LoggingErrorConsumer(log);
    }

    @Override
    public void accept(final Object t) {
        this.log.e((Throwable) t);
    }
}
