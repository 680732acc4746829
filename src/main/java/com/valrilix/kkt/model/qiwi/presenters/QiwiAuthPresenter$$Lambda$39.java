/*
 * Action that, when run, calls next() on the NextView captured at creation; it holds no other
 * state.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Action;

final class QiwiAuthPresenter$$Lambda$39 implements Action {
    private final QiwiAuth.NextView arg$1;

    private QiwiAuthPresenter$$Lambda$39(QiwiAuth.NextView nextView) {
        this.arg$1 = nextView;
    }

    public static Action lambdaFactory$(QiwiAuth.NextView nextView) {
        return new QiwiAuthPresenter$$Lambda$39(nextView);
    }

    @Override
    public void run() {
        // Each run reaches the same view, fixed at construction.
        this.arg$1.next();
    }
}
