package com.valrilix.kkt.model.qiwi.presenters;

import c.b.f.a_2;

final class QiwiAuthPresenter$$Lambda$27 implements a_2 {
    private final QiwiAuth.NextView view;

    private QiwiAuthPresenter$$Lambda$27(QiwiAuth.NextView nextView) {
        this.view = nextView;
    }

    public static a_2 lambdaFactory$(QiwiAuth.NextView nextView) {
        return new QiwiAuthPresenter$$Lambda$27(nextView);
    }

    @Override
    public void run() {
        // Advances the captured view when run. It ignores any result because it receives none.
        this.view.next();
    }
}
