package com.valrilix.kkt.model.qiwi.presenters;

import c.b.f.g_2;

final class QiwiAuthPresenter$$Lambda$58 implements g_2 {
    /**
     * Captures nothing, so every factory call returns this single shared instance.
     */
    private static final QiwiAuthPresenter$$Lambda$58 instance = new QiwiAuthPresenter$$Lambda$58();

    private QiwiAuthPresenter$$Lambda$58() {
    }

    public static g_2 lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object obj) throws Exception {
        QiwiAuthPresenter._lambda$enter$55((Throwable) obj);
    }
}
