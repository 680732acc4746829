/*
 * Consumer that receives a CompanyInfo on the createNewStore path and forwards the captured
 * presenter, the captured NextView and that value to QiwiAuthPresenter._lambda$createNewStore$51.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Consumer;

import com.valrilix.kkt.admin.CompanyInfo;

final class QiwiAuthPresenter$$Lambda$52 implements Consumer {
    private final QiwiAuthPresenter arg$1;
    private final QiwiAuth.NextView arg$2;

    /**
     * The view is captured per instance, so each factory call binds its own target.
     */
    private QiwiAuthPresenter$$Lambda$52(QiwiAuthPresenter qiwiAuthPresenter, QiwiAuth.NextView nextView) {
        this.arg$1 = qiwiAuthPresenter;
        this.arg$2 = nextView;
    }

    public static Consumer lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter, QiwiAuth.NextView nextView) {
        return new QiwiAuthPresenter$$Lambda$52(qiwiAuthPresenter, nextView);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // An input that is not a CompanyInfo fails the cast.
        QiwiAuthPresenter._lambda$createNewStore$51(this.arg$1, this.arg$2, (CompanyInfo) obj);
    }
}
