/*
 * Action bound to a NextView; running it calls next() on that view and nothing more.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Action;

final class QiwiAuthPresenter$$Lambda$57 implements Action {
    private final QiwiAuth.NextView arg$1;

    private QiwiAuthPresenter$$Lambda$57(QiwiAuth.NextView nextView) {
        this.arg$1 = nextView;
    }

    public static Action lambdaFactory$(QiwiAuth.NextView nextView) {
        return new QiwiAuthPresenter$$Lambda$57(nextView);
    }

    @Override
    public void run() {
        // Each run() reaches the same view captured at construction.
        this.arg$1.next();
    }
}
