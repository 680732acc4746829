/*
 * Function that maps a List to the result of QiwiAuthPresenter._lambda$enter$54, passing the
 * captured presenter alongside it.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Function;

import java.util.List;

final class QiwiAuthPresenter$$Lambda$56 implements Function {
    private final QiwiAuthPresenter arg$1;

    private QiwiAuthPresenter$$Lambda$56(QiwiAuthPresenter qiwiAuthPresenter) {
        this.arg$1 = qiwiAuthPresenter;
    }

    public static Function lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter) {
        return new QiwiAuthPresenter$$Lambda$56(qiwiAuthPresenter);
    }

    @Override
    public Object apply(Object obj) throws Exception {
        // The cast checks only that the value is a List; element types are not checked here.
        return QiwiAuthPresenter._lambda$enter$54(this.arg$1, (List) obj);
    }
}
