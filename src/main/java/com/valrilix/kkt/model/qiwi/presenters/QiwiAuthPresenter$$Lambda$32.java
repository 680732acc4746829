/*
 * Adapts a captured ILog to an RxJava Consumer that records each emitted error through its e()
 * method.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Consumer;

import com.valrilix.kkt.model.utils.ILog;

final class QiwiAuthPresenter$$Lambda$32 implements Consumer {
    private final ILog log;

    private QiwiAuthPresenter$$Lambda$32(ILog iLog) {
        this.log = iLog;
    }

    public static Consumer lambdaFactory$(ILog iLog) {
        return new QiwiAuthPresenter$$Lambda$32(iLog);
    }

    @Override
    public void accept(Object obj) {
        // This accept() declares no checked exception, so it can serve only as a plain error sink.
        this.log.e((Throwable) obj);
    }
}
