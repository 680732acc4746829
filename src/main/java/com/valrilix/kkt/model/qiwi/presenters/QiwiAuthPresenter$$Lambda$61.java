/*
 * Consumer that forwards each SalePoint, with the captured presenter, to
 * QiwiAuthPresenter._lambda$null$45 and returns nothing.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Consumer;

import com.valrilix.kkt.admin.SalePoint;

final class QiwiAuthPresenter$$Lambda$61 implements Consumer {
    private final QiwiAuthPresenter arg$1;

    private QiwiAuthPresenter$$Lambda$61(QiwiAuthPresenter qiwiAuthPresenter) {
        this.arg$1 = qiwiAuthPresenter;
    }

    public static Consumer lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter) {
        return new QiwiAuthPresenter$$Lambda$61(qiwiAuthPresenter);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // A value of another type raises ClassCastException before the static method runs.
        QiwiAuthPresenter._lambda$null$45(this.arg$1, (SalePoint) obj);
    }
}
