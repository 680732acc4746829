/*
 * Action bound to one NextView; its run() calls that view's next() method and does nothing else.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Action;

final class QiwiAuthPresenter$$Lambda$41 implements Action {
    private final QiwiAuth.NextView arg$1;

    private QiwiAuthPresenter$$Lambda$41(QiwiAuth.NextView nextView) {
        this.arg$1 = nextView;
    }

    public static Action lambdaFactory$(QiwiAuth.NextView nextView) {
        // Each factory call builds a fresh instance, because each one wraps its own view.
        return new QiwiAuthPresenter$$Lambda$41(nextView);
    }

    @Override
    public void run() {
        this.arg$1.next();
    }
}
