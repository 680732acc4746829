/*
 * Adapts an RxJava Function that maps each emitted String by calling
 * QiwiAuthPresenter._lambda$createAdmin$25 with the captured presenter and returning that result.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Function;

final class QiwiAuthPresenter$$Lambda$26 implements Function {
    private final QiwiAuthPresenter presenter;

    private QiwiAuthPresenter$$Lambda$26(QiwiAuthPresenter qiwiAuthPresenter) {
        this.presenter = qiwiAuthPresenter;
    }

    public static Function lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter) {
        return new QiwiAuthPresenter$$Lambda$26(qiwiAuthPresenter);
    }

    @Override
    public Object apply(Object obj) throws Exception {
        // Any item that is not a String fails the cast with ClassCastException.
        return QiwiAuthPresenter._lambda$createAdmin$25(this.presenter, (String) obj);
    }
}
