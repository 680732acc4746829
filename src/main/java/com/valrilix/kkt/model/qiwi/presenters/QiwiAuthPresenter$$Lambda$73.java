/*
 * RxJava Consumer that captures a QiwiAuthPresenter. accept casts each item to CompanyInfo and
 * hands both to _lambda$null$6, returning nothing. It declares throws Exception, so failures there
 * propagate to the caller.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Consumer;

import com.valrilix.kkt.admin.CompanyInfo;

final class QiwiAuthPresenter$$Lambda$73 implements Consumer {
    private final QiwiAuthPresenter arg$1;

    private QiwiAuthPresenter$$Lambda$73(QiwiAuthPresenter qiwiAuthPresenter) {
        this.arg$1 = qiwiAuthPresenter;
    }

    public static Consumer lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter) {
        return new QiwiAuthPresenter$$Lambda$73(qiwiAuthPresenter);
    }

    @Override
    public void accept(Object obj) throws Exception {
        QiwiAuthPresenter._lambda$null$6(this.arg$1, (CompanyInfo) obj);
    }
}
