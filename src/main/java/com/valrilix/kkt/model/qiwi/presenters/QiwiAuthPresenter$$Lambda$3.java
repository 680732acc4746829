/*
 * Adapts an RxJava Function that maps each Integer item by calling
 * QiwiAuthPresenter._lambda$startRegister$1 with the captured presenter and phone string, then
 * returns the result.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Function;

final class QiwiAuthPresenter$$Lambda$3 implements Function {
    private final QiwiAuthPresenter presenter;
    private final String phone;

    private QiwiAuthPresenter$$Lambda$3(QiwiAuthPresenter qiwiAuthPresenter, String str) {
        this.presenter = qiwiAuthPresenter;
        this.phone = str;
    }

    public static Function lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter, String str) {
        return new QiwiAuthPresenter$$Lambda$3(qiwiAuthPresenter, str);
    }

    @Override
    public Object apply(Object obj) throws Exception {
        // The phone value is fixed when the factory runs and is reused for every item. A
        // non-Integer item fails the cast with ClassCastException.
        return QiwiAuthPresenter._lambda$startRegister$1(this.presenter, this.phone, (Integer) obj);
    }
}
