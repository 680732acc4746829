/*
 * Adapts an RxJava Consumer of errors: accept() casts the emitted object to Throwable and passes
 * it, with the captured presenter and view, to QiwiAuthPresenter._lambda$confirmSms$9.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Consumer;

final class QiwiAuthPresenter$$Lambda$12 implements Consumer {
    private final QiwiAuthPresenter presenter;
    private final QiwiAuth.NextView view;

    private QiwiAuthPresenter$$Lambda$12(QiwiAuthPresenter qiwiAuthPresenter, QiwiAuth.NextView nextView) {
        this.presenter = qiwiAuthPresenter;
        this.view = nextView;
    }

    public static Consumer lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter, QiwiAuth.NextView nextView) {
        return new QiwiAuthPresenter$$Lambda$12(qiwiAuthPresenter, nextView);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // A non-Throwable argument fails the cast with ClassCastException, and anything the
        // presenter method throws propagates out of accept().
        QiwiAuthPresenter._lambda$confirmSms$9(this.presenter, this.view, (Throwable) obj);
    }
}
