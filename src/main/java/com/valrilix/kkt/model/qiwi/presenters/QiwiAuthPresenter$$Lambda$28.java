/*
 * Adapts an RxJava Consumer of errors that casts each emitted object to Throwable and passes it,
 * with the captured presenter and view, to QiwiAuthPresenter._lambda$createAdmin$26.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Consumer;

final class QiwiAuthPresenter$$Lambda$28 implements Consumer {
    private final QiwiAuthPresenter presenter;
    private final QiwiAuth.NextView view;

    private QiwiAuthPresenter$$Lambda$28(QiwiAuthPresenter qiwiAuthPresenter, QiwiAuth.NextView nextView) {
        this.presenter = qiwiAuthPresenter;
        this.view = nextView;
    }

    public static Consumer lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter, QiwiAuth.NextView nextView) {
        return new QiwiAuthPresenter$$Lambda$28(qiwiAuthPresenter, nextView);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // A non-Throwable argument fails the cast with ClassCastException, and exceptions from the
        // presenter method propagate out of accept().
        QiwiAuthPresenter._lambda$createAdmin$26(this.presenter, this.view, (Throwable) obj);
    }
}
