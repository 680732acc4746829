/*
 * Error Consumer that forwards a Throwable to the static QiwiAuthPresenter._lambda$enter$55; it
 * captures nothing.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Consumer;

final class QiwiAuthPresenter$$Lambda$58 implements Consumer {
    /**
     * With no captured state, one shared instance is created when the class loads and is returned
     * by every factory call.
     */
    private static final QiwiAuthPresenter$$Lambda$58 instance = new QiwiAuthPresenter$$Lambda$58();

    private QiwiAuthPresenter$$Lambda$58() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object obj) throws Exception {
        QiwiAuthPresenter._lambda$enter$55((Throwable) obj);
    }
}
