/*
 * Stateless RxJava Function. apply casts its input to Throwable and returns the result of
 * _lambda$null$42, so input of any other type throws ClassCastException.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Function;

final class QiwiAuthPresenter$$Lambda$66 implements Function {
    /**
     * One shared instance is enough because nothing is captured.
     */
    private static final QiwiAuthPresenter$$Lambda$66 instance = new QiwiAuthPresenter$$Lambda$66();

    private QiwiAuthPresenter$$Lambda$66() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) throws Exception {
        return QiwiAuthPresenter._lambda$null$42((Throwable) obj);
    }
}
