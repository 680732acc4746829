package com.valrilix.kkt.model.presenters;

import c.b.f.g_2;

final /* synthetic */ class BasePresenter$$Lambda$59 implements g_2 {
    private static final BasePresenter$$Lambda$59 instance = new BasePresenter$$Lambda$59();

    private BasePresenter$$Lambda$59() {
    }

    public static g_2 lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object object) throws Exception {
        // No captured state, so one instance is shared; the value is forwarded without any cast.
        BasePresenter._lambda$closeSession$66(object);
    }
}
