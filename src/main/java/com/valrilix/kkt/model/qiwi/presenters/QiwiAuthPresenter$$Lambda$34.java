/*
 * Adapts a stateless RxJava Function that maps each ResultWithCode item by calling
 * QiwiAuthPresenter._lambda$removeFr$30.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Function;

import com.valrilix.kkt.data.network.models.ResultWithCode;

final class QiwiAuthPresenter$$Lambda$34 implements Function {
    /**
     * It captures nothing, so one shared instance serves every caller, and lambdaFactory$ always
     * returns this same object.
     */
    private static final QiwiAuthPresenter$$Lambda$34 instance = new QiwiAuthPresenter$$Lambda$34();

    private QiwiAuthPresenter$$Lambda$34() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) throws Exception {
        return QiwiAuthPresenter._lambda$removeFr$30((ResultWithCode) obj);
    }
}
