/*
 * Adapts an RxJava Consumer of errors that casts each emitted object to Throwable and passes it,
 * with the captured presenter and BaseView, to QiwiAuthPresenter._lambda$removeFr$32.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Consumer;

final class QiwiAuthPresenter$$Lambda$36 implements Consumer {
    private final QiwiAuthPresenter presenter;
    private final QiwiAuth.BaseView view;

    private QiwiAuthPresenter$$Lambda$36(QiwiAuthPresenter qiwiAuthPresenter, QiwiAuth.BaseView baseView) {
        this.presenter = qiwiAuthPresenter;
        this.view = baseView;
    }

    public static Consumer lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter, QiwiAuth.BaseView baseView) {
        return new QiwiAuthPresenter$$Lambda$36(qiwiAuthPresenter, baseView);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // A non-Throwable argument fails the cast with ClassCastException, and exceptions from the
        // presenter method propagate out of accept().
        QiwiAuthPresenter._lambda$removeFr$32(this.presenter, this.view, (Throwable) obj);
    }
}
