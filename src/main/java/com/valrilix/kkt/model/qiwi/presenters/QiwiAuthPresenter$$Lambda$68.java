/*
 * RxJava Function that maps each SalePoint item to the result of _lambda$null$16, with the
 * presenter captured in arg$1 by lambdaFactory$. An item of any other type fails the cast with
 * ClassCastException.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Function;

import com.valrilix.kkt.admin.SalePoint;

final class QiwiAuthPresenter$$Lambda$68 implements Function {
    private final QiwiAuthPresenter arg$1;

    private QiwiAuthPresenter$$Lambda$68(QiwiAuthPresenter qiwiAuthPresenter) {
        this.arg$1 = qiwiAuthPresenter;
    }

    public static Function lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter) {
        return new QiwiAuthPresenter$$Lambda$68(qiwiAuthPresenter);
    }

    @Override
    public Object apply(Object obj) throws Exception {
        return QiwiAuthPresenter._lambda$null$16(this.arg$1, (SalePoint) obj);
    }
}
