/*
 * Callable that, when called, returns the result of QiwiAuthPresenter._lambda$null$38 for the
 * captured presenter; it takes no other input.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import java.util.concurrent.Callable;

final class QiwiAuthPresenter$$Lambda$62 implements Callable {
    private final QiwiAuthPresenter arg$1;

    private QiwiAuthPresenter$$Lambda$62(QiwiAuthPresenter qiwiAuthPresenter) {
        this.arg$1 = qiwiAuthPresenter;
    }

    public static Callable lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter) {
        return new QiwiAuthPresenter$$Lambda$62(qiwiAuthPresenter);
    }

    @Override
    public Object call() throws Exception {
        // The result is evaluated anew on every call(), and none is kept.
        return QiwiAuthPresenter._lambda$null$38(this.arg$1);
    }
}
