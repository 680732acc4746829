/*
 * Function that turns a Store into the value returned by
 * QiwiAuthPresenter._lambda$createNewStore$50, with the captured presenter supplied first.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Function;

import com.valrilix.kkt.admin.Store;

final class QiwiAuthPresenter$$Lambda$51 implements Function {
    private final QiwiAuthPresenter arg$1;

    private QiwiAuthPresenter$$Lambda$51(QiwiAuthPresenter qiwiAuthPresenter) {
        this.arg$1 = qiwiAuthPresenter;
    }

    public static Function lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter) {
        return new QiwiAuthPresenter$$Lambda$51(qiwiAuthPresenter);
    }

    @Override
    public Object apply(Object obj) throws Exception {
        // A null Store passes the cast and reaches the presenter method as null.
        return QiwiAuthPresenter._lambda$createNewStore$50(this.arg$1, (Store) obj);
    }
}
