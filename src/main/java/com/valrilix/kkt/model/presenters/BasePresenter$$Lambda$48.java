package com.valrilix.kkt.model.presenters;

import c.b.f.a_2;

final /* synthetic */ class BasePresenter$$Lambda$48 implements a_2 {
    /**
     * Holds no state, so the factory always returns this single shared instance instead of
     * allocating.
     */
    private static final BasePresenter$$Lambda$48 instance = new BasePresenter$$Lambda$48();

    private BasePresenter$$Lambda$48() {
    }

    public static a_2 lambdaFactory$() {
        return instance;
    }

    @Override
    public void run() throws Exception {
        BasePresenter._lambda$connectInputDevices$49();
    }
}
