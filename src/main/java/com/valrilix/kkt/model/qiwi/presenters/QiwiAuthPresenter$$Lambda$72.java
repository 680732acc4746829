/*
 * RxJava Function that captures a QiwiAuthPresenter in arg$1. apply casts each item to Store and
 * returns _lambda$null$5(arg$1, store), so a non-Store item throws ClassCastException before the
 * static method runs.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Function;

import com.valrilix.kkt.admin.Store;

final class QiwiAuthPresenter$$Lambda$72 implements Function {
    private final QiwiAuthPresenter arg$1;

    private QiwiAuthPresenter$$Lambda$72(QiwiAuthPresenter qiwiAuthPresenter) {
        this.arg$1 = qiwiAuthPresenter;
    }

    public static Function lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter) {
        return new QiwiAuthPresenter$$Lambda$72(qiwiAuthPresenter);
    }

    @Override
    public Object apply(Object obj) throws Exception {
        return QiwiAuthPresenter._lambda$null$5(this.arg$1, (Store) obj);
    }
}
