package com.valrilix.kkt.model.qiwi.presenters;

import c.b.f.a_2;

/**
 * Captures one presenter; each run() call forwards to _lambda$null$40 with it, and any exception
 * passes straight through.
 */
final class QiwiAuthPresenter$$Lambda$64 implements a_2 {
    private final QiwiAuthPresenter arg$1;

    private QiwiAuthPresenter$$Lambda$64(QiwiAuthPresenter qiwiAuthPresenter) {
        this.arg$1 = qiwiAuthPresenter;
    }

    public static a_2 lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter) {
        return new QiwiAuthPresenter$$Lambda$64(qiwiAuthPresenter);
    }

    @Override
    public void run() throws Exception {
        QiwiAuthPresenter._lambda$null$40(this.arg$1);
    }
}
