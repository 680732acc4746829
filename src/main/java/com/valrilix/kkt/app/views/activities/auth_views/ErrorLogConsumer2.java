package com.valrilix.kkt.app.views.activities.auth_views;

import com.valrilix.kkt.model.utils.ILog;
import io.reactivex.functions.Consumer;

/**
 * Error handler for the account load. It logs the Throwable and does nothing else, so the screen
 * stays open with an empty list.
 */
final class ErrorLogConsumer2 implements Consumer {
    private final ILog log;

    private ErrorLogConsumer2(ILog log) {
        this.log = log;
    }

    public static Consumer create(ILog log) {
        return new ErrorLogConsumer2(log);
    }

    @Override public void accept(Object o) {
        log.e((Throwable) o);
    }
}
