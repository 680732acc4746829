/*
 * Adapts an RxJava Consumer that hands each emitted Integer to
 * QiwiAuthPresenter._lambda$removeFr$31, along with the captured presenter, an Action and a
 * QiwiAuth.BaseView.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

final class QiwiAuthPresenter$$Lambda$35 implements Consumer {
    private final Action action;
    private final QiwiAuth.BaseView view;
    private final QiwiAuthPresenter presenter;

    private QiwiAuthPresenter$$Lambda$35(QiwiAuthPresenter qiwiAuthPresenter, Action action, QiwiAuth.BaseView baseView) {
        this.presenter = qiwiAuthPresenter;
        this.action = action;
        this.view = baseView;
    }

    public static Consumer lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter, Action action, QiwiAuth.BaseView baseView) {
        return new QiwiAuthPresenter$$Lambda$35(qiwiAuthPresenter, action, baseView);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The captured Action is passed on as given and is not run here. The view is a BaseView,
        // not a NextView, and a non-Integer item fails the cast.
        QiwiAuthPresenter._lambda$removeFr$31(this.presenter, this.action, this.view, (Integer) obj);
    }
}
