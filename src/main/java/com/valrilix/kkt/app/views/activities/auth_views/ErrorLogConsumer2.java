package com.valrilix.kkt.app.views.activities.auth_views;

import com.valrilix.kkt.model.utils.ILog;
import c.b.f.g_2;

/**
 * Error handler for the account load. It logs the Throwable and does nothing else, so the screen
 * stays open with an empty list.
 */
final class ErrorLogConsumer2 implements g_2 {
    private final ILog log;

    private ErrorLogConsumer2(ILog log) {
        this.log = log;
    }

    public static g_2 create(ILog log) {
        return new ErrorLogConsumer2(log);
    }

    @Override public void accept(Object o) {
        log.e((Throwable) o);
    }
}
