package com.valrilix.kkt.model.qiwi.presenters;

import c.b.f.a_2;

final class QiwiAuthPresenter$$Lambda$31 implements a_2 {
    private final QiwiAuth.NextView view;

    private QiwiAuthPresenter$$Lambda$31(QiwiAuth.NextView nextView) {
        this.view = nextView;
    }

    public static a_2 lambdaFactory$(QiwiAuth.NextView nextView) {
        return new QiwiAuthPresenter$$Lambda$31(nextView);
    }

    @Override
    public void run() {
        // Advances the captured view. It holds no presenter reference and receives no argument.
        this.view.next();
    }
}
