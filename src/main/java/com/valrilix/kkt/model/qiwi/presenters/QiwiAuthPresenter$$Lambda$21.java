/*
 * Wraps the captured presenter in a Callable whose call() returns the result of
 * QiwiAuthPresenter._lambda$login$20, so that work runs only when call() is invoked.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import java.util.concurrent.Callable;

final class QiwiAuthPresenter$$Lambda$21 implements Callable {
    private final QiwiAuthPresenter presenter;

    private QiwiAuthPresenter$$Lambda$21(QiwiAuthPresenter qiwiAuthPresenter) {
        this.presenter = qiwiAuthPresenter;
    }

    public static Callable lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter) {
        return new QiwiAuthPresenter$$Lambda$21(qiwiAuthPresenter);
    }

    @Override
    public Object call() throws Exception {
        // Exceptions from the presenter method propagate out of call() unchanged.
        return QiwiAuthPresenter._lambda$login$20(this.presenter);
    }
}
