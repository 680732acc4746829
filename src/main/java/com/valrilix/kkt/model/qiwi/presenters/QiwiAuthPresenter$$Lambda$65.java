/*
 * Wraps a QiwiAuthPresenter as a Callable. Nothing runs at construction. Each call passes the held
 * presenter to the static _lambda$null$41 and returns its result unchanged, with exceptions
 * propagating to the caller.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import java.util.concurrent.Callable;

final class QiwiAuthPresenter$$Lambda$65 implements Callable {
    private final QiwiAuthPresenter arg$1;

    private QiwiAuthPresenter$$Lambda$65(QiwiAuthPresenter qiwiAuthPresenter) {
        this.arg$1 = qiwiAuthPresenter;
    }

    public static Callable lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter) {
        return new QiwiAuthPresenter$$Lambda$65(qiwiAuthPresenter);
    }

    @Override
    public Object call() throws Exception {
        return QiwiAuthPresenter._lambda$null$41(this.arg$1);
    }
}
