/*
 * An RxJava Consumer bound to the ILog captured at creation, used as an error callback.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Consumer;

import com.valrilix.kkt.model.utils.ILog;

final /* synthetic */ class BasePresenter$$Lambda$49 implements Consumer {
    private final ILog log;

    private BasePresenter$$Lambda$49(ILog iLog) {
        this.log = iLog;
    }

    public static Consumer lambdaFactory$(ILog iLog) {
        return new BasePresenter$$Lambda$49(iLog);
    }

    @Override
    public void accept(Object object) {
        // Each item must be a Throwable, and it is handed to the ILog's e method.
        this.log.e((Throwable)object);
    }
}
