package com.valrilix.kkt.model.qiwi.presenters;

import c.b.f.a_2;
import c.b.f.g_2;

final class QiwiAuthPresenter$$Lambda$35 implements g_2 {
    private final a_2 action;
    private final QiwiAuth.BaseView view;
    private final QiwiAuthPresenter presenter;

    private QiwiAuthPresenter$$Lambda$35(QiwiAuthPresenter qiwiAuthPresenter, a_2 action, QiwiAuth.BaseView baseView) {
        this.presenter = qiwiAuthPresenter;
        this.action = action;
        this.view = baseView;
    }

    public static g_2 lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter, a_2 action, QiwiAuth.BaseView baseView) {
        return new QiwiAuthPresenter$$Lambda$35(qiwiAuthPresenter, action, baseView);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // This wrapper never runs the action itself. It only forwards the action, the view and the
        // received Integer to the removeFr handler.
        QiwiAuthPresenter._lambda$removeFr$31(this.presenter, this.action, this.view, (Integer) obj);
    }
}
