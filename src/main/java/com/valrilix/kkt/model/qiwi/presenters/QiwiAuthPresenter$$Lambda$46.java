/*
 * Function that maps a String[] to the result of QiwiAuthPresenter._lambda$createFr$44, with the
 * captured presenter as the first argument.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Function;

final class QiwiAuthPresenter$$Lambda$46 implements Function {
    private final QiwiAuthPresenter arg$1;

    private QiwiAuthPresenter$$Lambda$46(QiwiAuthPresenter qiwiAuthPresenter) {
        this.arg$1 = qiwiAuthPresenter;
    }

    public static Function lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter) {
        return new QiwiAuthPresenter$$Lambda$46(qiwiAuthPresenter);
    }

    @Override
    public Object apply(Object obj) throws Exception {
        // Only the cast to String[] happens here; the same array reference is passed on, not a
        // copy.
        return QiwiAuthPresenter._lambda$createFr$44(this.arg$1, (String[]) obj);
    }
}
