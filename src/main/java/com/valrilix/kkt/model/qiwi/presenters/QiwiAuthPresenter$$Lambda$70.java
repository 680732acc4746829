/*
 * Stateless RxJava Action. run calls the no-argument static _lambda$null$17, and lambdaFactory$
 * always returns the single shared instance because nothing is captured.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Action;

final class QiwiAuthPresenter$$Lambda$70 implements Action {
    private static final QiwiAuthPresenter$$Lambda$70 instance = new QiwiAuthPresenter$$Lambda$70();

    private QiwiAuthPresenter$$Lambda$70() {
    }

    public static Action lambdaFactory$() {
        return instance;
    }

    @Override
    public void run() throws Exception {
        QiwiAuthPresenter._lambda$null$17();
    }
}
