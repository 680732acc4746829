/*
 * RxJava Consumer bound to an ILog. accept casts each item to Throwable and passes it to that
 * ILog's e method. accept declares no checked exception.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Consumer;

import com.valrilix.kkt.model.utils.ILog;

final class QiwiAuthPresenter$$Lambda$71 implements Consumer {
    private final ILog arg$1;

    private QiwiAuthPresenter$$Lambda$71(ILog iLog) {
        this.arg$1 = iLog;
    }

    public static Consumer lambdaFactory$(ILog iLog) {
        return new QiwiAuthPresenter$$Lambda$71(iLog);
    }

    @Override
    public void accept(Object obj) {
        this.arg$1.e((Throwable) obj);
    }
}
