/*
 * Adapts an RxJava Function that maps each Integer item by calling
 * QiwiAuthPresenter._lambda$login$21 with the captured presenter and two captured strings, then
 * returns that result.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Function;

final class QiwiAuthPresenter$$Lambda$22 implements Function {
    private final QiwiAuthPresenter presenter;
    private final String firstValue;
    private final String secondValue;

    private QiwiAuthPresenter$$Lambda$22(QiwiAuthPresenter qiwiAuthPresenter, String str, String str2) {
        this.presenter = qiwiAuthPresenter;
        this.firstValue = str;
        this.secondValue = str2;
    }

    public static Function lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter, String str, String str2) {
        return new QiwiAuthPresenter$$Lambda$22(qiwiAuthPresenter, str, str2);
    }

    @Override
    public Object apply(Object obj) throws Exception {
        // The strings are passed in the order they were given to the factory, so swapping the
        // factory arguments swaps them here. A non-Integer item fails the cast.
        return QiwiAuthPresenter._lambda$login$21(this.presenter, this.firstValue, this.secondValue, (Integer) obj);
    }
}
