/*
 * Adapts an ILog to an RxJava Consumer by passing each received item to the logger's e method.
 * accept casts its argument to Throwable, so it only fits error callbacks.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import com.valrilix.kkt.model.utils.ILog;

import io.reactivex.functions.Consumer;

final class ErrorLogConsumer implements Consumer
{
    private final ILog logger;

    private ErrorLogConsumer(ILog logger)
    {
        this.logger = logger;
    }

    public static Consumer create(ILog logger)
    {
        return new ErrorLogConsumer(logger);
    }

    @Override
    public void accept(Object o)
    {
        logger.e((Throwable)o);
    }
}
