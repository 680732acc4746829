package com.valrilix.kkt.model.qiwi.presenters;

import c.b.f.g_2;

final class QiwiAuthPresenter$$Lambda$23 implements g_2 {
    private final String value;
    private final QiwiAuthPresenter presenter;
    private final QiwiAuth.NextView view;

    private QiwiAuthPresenter$$Lambda$23(QiwiAuthPresenter qiwiAuthPresenter, String str, QiwiAuth.NextView nextView) {
        this.presenter = qiwiAuthPresenter;
        this.value = str;
        this.view = nextView;
    }

    public static g_2 lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter, String str, QiwiAuth.NextView nextView) {
        return new QiwiAuthPresenter$$Lambda$23(qiwiAuthPresenter, str, nextView);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Two strings reach the login handler: the captured one comes first and the received one
        // last. Keep that order when changing either side.
        QiwiAuthPresenter._lambda$login$22(this.presenter, this.value, this.view, (String) obj);
    }
}
