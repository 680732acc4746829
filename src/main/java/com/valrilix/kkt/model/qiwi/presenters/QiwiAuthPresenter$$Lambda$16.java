/*
 * Adapts an RxJava Consumer that hands each emitted CompanyInfo, together with the captured
 * presenter and view, to QiwiAuthPresenter._lambda$registerWithPassword$13.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Consumer;

import com.valrilix.kkt.admin.CompanyInfo;

final class QiwiAuthPresenter$$Lambda$16 implements Consumer {
    private final QiwiAuthPresenter presenter;
    private final QiwiAuth.NextView view;

    private QiwiAuthPresenter$$Lambda$16(QiwiAuthPresenter qiwiAuthPresenter, QiwiAuth.NextView nextView) {
        this.presenter = qiwiAuthPresenter;
        this.view = nextView;
    }

    public static Consumer lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter, QiwiAuth.NextView nextView) {
        return new QiwiAuthPresenter$$Lambda$16(qiwiAuthPresenter, nextView);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Arguments go in the order presenter, view, item. Any item that is not a CompanyInfo
        // fails the cast with ClassCastException.
        QiwiAuthPresenter._lambda$registerWithPassword$13(this.presenter, this.view, (CompanyInfo) obj);
    }
}
