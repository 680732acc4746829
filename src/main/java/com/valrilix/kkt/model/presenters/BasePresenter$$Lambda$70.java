package com.valrilix.kkt.model.presenters;

import c.b.f.a_2;

final /* synthetic */ class BasePresenter$$Lambda$70 implements a_2 {
    private final BasePresenter presenter;

    private BasePresenter$$Lambda$70(BasePresenter basePresenter) {
        this.presenter = basePresenter;
    }

    public static a_2 lambdaFactory$(BasePresenter basePresenter) {
        return new BasePresenter$$Lambda$70(basePresenter);
    }

    @Override
    public void run() throws Exception {
        // Runs the handler with no arguments beyond the presenter captured when the factory was
        // called.
        BasePresenter._lambda$null$58(this.presenter);
    }
}
