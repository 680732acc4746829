package com.valrilix.kkt.model.qiwi.presenters;

import c.b.f.a_2;

/**
 * Every run advances the captured view by calling next, and does nothing else.
 */
final class QiwiAuthPresenter$$Lambda$11 implements a_2 {
    private final QiwiAuth.NextView view;

    private QiwiAuthPresenter$$Lambda$11(QiwiAuth.NextView nextView) {
        this.view = nextView;
    }

    public static a_2 lambdaFactory$(QiwiAuth.NextView nextView) {
        return new QiwiAuthPresenter$$Lambda$11(nextView);
    }

    @Override
    public void run() {
        this.view.next();
    }
}
