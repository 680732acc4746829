package com.valrilix.kkt.model.qiwi.presenters;

import c.b.f.g_2;

import com.valrilix.kkt.admin.CompanyInfo;

final class QiwiAuthPresenter$$Lambda$73 implements g_2 {
    private final QiwiAuthPresenter arg$1;

    private QiwiAuthPresenter$$Lambda$73(QiwiAuthPresenter qiwiAuthPresenter) {
        this.arg$1 = qiwiAuthPresenter;
    }

    public static g_2 lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter) {
        return new QiwiAuthPresenter$$Lambda$73(qiwiAuthPresenter);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Hands a CompanyInfo to _lambda$null$6 for the captured presenter; unlike the
        // setCompanyInfo consumers, accept here may throw checked exceptions.
        QiwiAuthPresenter._lambda$null$6(this.arg$1, (CompanyInfo) obj);
    }
}
