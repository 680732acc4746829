/*
 * Adapts an RxJava Consumer that hands each emitted Store, with the captured presenter, to
 * QiwiAuthPresenter._lambda$registerWithPassword$11 and returns nothing.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Consumer;

import com.valrilix.kkt.admin.Store;

final class QiwiAuthPresenter$$Lambda$14 implements Consumer {
    private final QiwiAuthPresenter presenter;

    private QiwiAuthPresenter$$Lambda$14(QiwiAuthPresenter qiwiAuthPresenter) {
        this.presenter = qiwiAuthPresenter;
    }

    public static Consumer lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter) {
        return new QiwiAuthPresenter$$Lambda$14(qiwiAuthPresenter);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Any item that is not a Store fails the cast with ClassCastException before the presenter
        // method runs.
        QiwiAuthPresenter._lambda$registerWithPassword$11(this.presenter, (Store) obj);
    }
}
