package com.valrilix.kkt.model.qiwi.presenters;

import c.b.f.g_2;

final class QiwiAuthPresenter$$Lambda$17 implements g_2 {
    private final QiwiAuthPresenter presenter;
    private final QiwiAuth.NextView view;

    private QiwiAuthPresenter$$Lambda$17(QiwiAuthPresenter qiwiAuthPresenter, QiwiAuth.NextView nextView) {
        this.presenter = qiwiAuthPresenter;
        this.view = nextView;
    }

    public static g_2 lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter, QiwiAuth.NextView nextView) {
        return new QiwiAuthPresenter$$Lambda$17(qiwiAuthPresenter, nextView);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Error counterpart of the CompanyInfo consumer. The Throwable goes to the presenter's
        // registerWithPassword handler with the same kind of captured view.
        QiwiAuthPresenter._lambda$registerWithPassword$14(this.presenter, this.view, (Throwable) obj);
    }
}
