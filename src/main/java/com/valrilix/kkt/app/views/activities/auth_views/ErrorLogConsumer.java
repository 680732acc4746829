package com.valrilix.kkt.app.views.activities.auth_views;

import com.valrilix.kkt.model.utils.ILog;

import c.b.f.g_2;

final class ErrorLogConsumer implements g_2
{
    private final ILog logger;

    private ErrorLogConsumer(ILog logger)
    {
        this.logger = logger;
    }

    public static g_2 create(ILog logger)
    {
        return new ErrorLogConsumer(logger);
    }

    @Override
    public void accept(Object o)
    {
        // Casts the argument to Throwable, so any other type throws ClassCastException.
        logger.e((Throwable)o);
    }
}
