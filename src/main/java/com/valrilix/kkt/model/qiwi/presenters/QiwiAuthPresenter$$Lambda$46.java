package com.valrilix.kkt.model.qiwi.presenters;

import c.b.f.h;

final class QiwiAuthPresenter$$Lambda$46 implements h {
    private final QiwiAuthPresenter arg$1;

    private QiwiAuthPresenter$$Lambda$46(QiwiAuthPresenter qiwiAuthPresenter) {
        this.arg$1 = qiwiAuthPresenter;
    }

    public static h lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter) {
        return new QiwiAuthPresenter$$Lambda$46(qiwiAuthPresenter);
    }

    @Override
    public Object apply(Object obj) throws Exception {
        // Expects a String array; any other type fails the cast before the createFr helper runs.
        return QiwiAuthPresenter._lambda$createFr$44(this.arg$1, (String[]) obj);
    }
}
