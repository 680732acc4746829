package com.valrilix.kkt.model.exceptions;

import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Logs the exceptions passed to it, so callers need no logger of their own
 */
@Singleton
public class ExceptionCatcher {
    private final ILog log = LogFactory.create(ExceptionCatcher.class);

    @Inject
    ExceptionCatcher() {
    }

    /**
     * Only logs; the throwable is not rethrown, so the caller carries on after this call.
     */
    public void catchThrowable(Throwable e) {
        log.e(e);
    }
}
