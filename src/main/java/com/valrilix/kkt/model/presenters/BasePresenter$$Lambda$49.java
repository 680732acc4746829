package com.valrilix.kkt.model.presenters;

import c.b.f.g_2;

import com.valrilix.kkt.model.utils.ILog;

final /* synthetic */ class BasePresenter$$Lambda$49 implements g_2 {
    private final ILog log;

    private BasePresenter$$Lambda$49(ILog iLog) {
        this.log = iLog;
    }

    public static g_2 lambdaFactory$(ILog iLog) {
        return new BasePresenter$$Lambda$49(iLog);
    }

    @Override
    public void accept(Object object) {
        // Logging is the only reaction to the error here; a non-Throwable argument throws
        // ClassCastException.
        this.log.e((Throwable)object);
    }
}
