/*
 * Consumer that forwards each received Throwable to e on the captured ILog instance.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Consumer;

import com.valrilix.kkt.model.utils.ILog;

final class QiwiAuthPresenter$$Lambda$40 implements Consumer {
    private final ILog arg$1;

    private QiwiAuthPresenter$$Lambda$40(ILog iLog) {
        this.arg$1 = iLog;
    }

    public static Consumer lambdaFactory$(ILog iLog) {
        return new QiwiAuthPresenter$$Lambda$40(iLog);
    }

    @Override
    public void accept(Object obj) {
        // The value is cast to Throwable first; accept() declares no checked exception, so
        // anything thrown here is unchecked.
        this.arg$1.e((Throwable) obj);
    }
}
