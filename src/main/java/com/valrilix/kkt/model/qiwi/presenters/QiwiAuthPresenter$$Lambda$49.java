package com.valrilix.kkt.model.qiwi.presenters;

import c.b.f.a_2;

final class QiwiAuthPresenter$$Lambda$49 implements a_2 {
    private final QiwiAuth.ModeView arg$1;

    private QiwiAuthPresenter$$Lambda$49(QiwiAuth.ModeView modeView) {
        this.arg$1 = modeView;
    }

    public static a_2 lambdaFactory$(QiwiAuth.ModeView modeView) {
        return new QiwiAuthPresenter$$Lambda$49(modeView);
    }

    @Override
    public void run() {
        // Uses ModeView rather than NextView; running it only calls that view's next().
        this.arg$1.next();
    }
}
