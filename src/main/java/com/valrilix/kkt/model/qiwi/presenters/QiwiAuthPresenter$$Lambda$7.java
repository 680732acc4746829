/*
 * RxJava Function that binds a QiwiAuthPresenter. apply casts each item to CompanyInfo and returns
 * _lambda$getSmsConfirmFlow$7(arg$1, info) as is, and any Exception thrown there propagates out of
 * apply.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Function;

import com.valrilix.kkt.admin.CompanyInfo;

final class QiwiAuthPresenter$$Lambda$7 implements Function {
    private final QiwiAuthPresenter arg$1;

    private QiwiAuthPresenter$$Lambda$7(QiwiAuthPresenter qiwiAuthPresenter) {
        this.arg$1 = qiwiAuthPresenter;
    }

    public static Function lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter) {
        return new QiwiAuthPresenter$$Lambda$7(qiwiAuthPresenter);
    }

    @Override
    public Object apply(Object obj) throws Exception {
        return QiwiAuthPresenter._lambda$getSmsConfirmFlow$7(this.arg$1, (CompanyInfo) obj);
    }
}
