/*
 * Wraps a QiwiAuthPresenter as an RxJava Action. lambdaFactory$ builds a new wrapper on each call,
 * and run passes the held presenter to the static _lambda$null$40, letting any Exception
 * propagate.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Action;

final class QiwiAuthPresenter$$Lambda$64 implements Action {
    private final QiwiAuthPresenter arg$1;

    private QiwiAuthPresenter$$Lambda$64(QiwiAuthPresenter qiwiAuthPresenter) {
        this.arg$1 = qiwiAuthPresenter;
    }

    public static Action lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter) {
        return new QiwiAuthPresenter$$Lambda$64(qiwiAuthPresenter);
    }

    @Override
    public void run() throws Exception {
        QiwiAuthPresenter._lambda$null$40(this.arg$1);
    }
}
