package com.valrilix.kkt.model.presenters;

import c.b.f.g_2;

import com.valrilix.kkt.model.utils.ILog;

/**
 * Same behaviour as LoggingErrorConsumer: each Throwable is only logged.
 */
final class LoggingErrorConsumer16 implements g_2 {

    private final ILog log;

    private LoggingErrorConsumer16(ILog log) {
        this.log = log;
    }

    public static g_2 create(ILog log) {
        return new LoggingErrorConsumer16(log);
    }

    @Override
    public void accept(final Object t) {
        this.log.e((Throwable) t);
    }
}
