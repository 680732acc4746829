/*
 * Adapts a captured QiwiAuth.NextView to an RxJava Action whose run() calls next() on it, so a
 * finished stream can move the view forward.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Action;

final class QiwiAuthPresenter$$Lambda$11 implements Action {
    private final QiwiAuth.NextView view;

    private QiwiAuthPresenter$$Lambda$11(QiwiAuth.NextView nextView) {
        this.view = nextView;
    }

    public static Action lambdaFactory$(QiwiAuth.NextView nextView) {
        return new QiwiAuthPresenter$$Lambda$11(nextView);
    }

    @Override
    public void run() {
        this.view.next();
    }
}
