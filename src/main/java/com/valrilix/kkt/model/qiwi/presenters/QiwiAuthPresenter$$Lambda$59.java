/*
 * Function that maps a SalePoint, with the captured presenter, to the result of
 * QiwiAuthPresenter._lambda$null$47.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Function;

import com.valrilix.kkt.admin.SalePoint;

final class QiwiAuthPresenter$$Lambda$59 implements Function {
    private final QiwiAuthPresenter arg$1;

    private QiwiAuthPresenter$$Lambda$59(QiwiAuthPresenter qiwiAuthPresenter) {
        this.arg$1 = qiwiAuthPresenter;
    }

    public static Function lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter) {
        return new QiwiAuthPresenter$$Lambda$59(qiwiAuthPresenter);
    }

    @Override
    public Object apply(Object obj) throws Exception {
        // Only the cast to SalePoint happens here; everything else, including any failure, comes
        // from the static method.
        return QiwiAuthPresenter._lambda$null$47(this.arg$1, (SalePoint) obj);
    }
}
