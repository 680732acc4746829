/*
 * Adapts an RxJava Function that maps each Store item by calling
 * QiwiAuthPresenter._lambda$registerWithPassword$12 with the captured presenter and returning its
 * result.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Function;

import com.valrilix.kkt.admin.Store;

final class QiwiAuthPresenter$$Lambda$15 implements Function {
    private final QiwiAuthPresenter presenter;

    private QiwiAuthPresenter$$Lambda$15(QiwiAuthPresenter qiwiAuthPresenter) {
        this.presenter = qiwiAuthPresenter;
    }

    public static Function lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter) {
        return new QiwiAuthPresenter$$Lambda$15(qiwiAuthPresenter);
    }

    @Override
    public Object apply(Object obj) throws Exception {
        // Any item that is not a Store fails the cast with ClassCastException before the presenter
        // method runs.
        return QiwiAuthPresenter._lambda$registerWithPassword$12(this.presenter, (Store) obj);
    }
}
