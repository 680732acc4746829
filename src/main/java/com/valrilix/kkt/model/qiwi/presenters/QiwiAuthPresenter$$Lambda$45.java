/*
 * Callable that defers QiwiAuthPresenter._lambda$createFr$43, with a captured presenter and
 * boolean flag, until call() runs.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import java.util.concurrent.Callable;

final class QiwiAuthPresenter$$Lambda$45 implements Callable {
    private final QiwiAuthPresenter arg$1;
    /**
     * The flag is stored by value at construction, so each call() sees the value it had when this
     * object was built.
     */
    private final boolean arg$2;

    private QiwiAuthPresenter$$Lambda$45(QiwiAuthPresenter qiwiAuthPresenter, boolean z) {
        this.arg$1 = qiwiAuthPresenter;
        this.arg$2 = z;
    }

    public static Callable lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter, boolean z) {
        return new QiwiAuthPresenter$$Lambda$45(qiwiAuthPresenter, z);
    }

    @Override
    public Object call() throws Exception {
        return QiwiAuthPresenter._lambda$createFr$43(this.arg$1, this.arg$2);
    }
}
