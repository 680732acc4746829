/*
 * Adapts an RxJava Function that maps each TokenData item by calling
 * QiwiAuthPresenter._lambda$registerWithPassword$10 with the captured presenter, returning that
 * method's result as the mapped value.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Function;

import com.valrilix.kkt.data.network.models.TokenData;

final class QiwiAuthPresenter$$Lambda$13 implements Function {
    private final QiwiAuthPresenter presenter;

    private QiwiAuthPresenter$$Lambda$13(QiwiAuthPresenter qiwiAuthPresenter) {
        this.presenter = qiwiAuthPresenter;
    }

    public static Function lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter) {
        return new QiwiAuthPresenter$$Lambda$13(qiwiAuthPresenter);
    }

    @Override
    public Object apply(Object obj) throws Exception {
        // Any item that is not a TokenData fails the cast with ClassCastException.
        return QiwiAuthPresenter._lambda$registerWithPassword$10(this.presenter, (TokenData) obj);
    }
}
