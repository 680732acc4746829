/*
 * Callable that defers QiwiAuthPresenter._lambda$null$39 for the captured presenter until call()
 * runs, then returns its result.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import java.util.concurrent.Callable;

final class QiwiAuthPresenter$$Lambda$63 implements Callable {
    private final QiwiAuthPresenter arg$1;

    private QiwiAuthPresenter$$Lambda$63(QiwiAuthPresenter qiwiAuthPresenter) {
        // Only the presenter is captured, and call() passes nothing else.
        this.arg$1 = qiwiAuthPresenter;
    }

    public static Callable lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter) {
        return new QiwiAuthPresenter$$Lambda$63(qiwiAuthPresenter);
    }

    @Override
    public Object call() throws Exception {
        return QiwiAuthPresenter._lambda$null$39(this.arg$1);
    }
}
