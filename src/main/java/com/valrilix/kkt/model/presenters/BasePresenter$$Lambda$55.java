package com.valrilix.kkt.model.presenters;

import c.b.f.a_2;

final /* synthetic */ class BasePresenter$$Lambda$55 implements a_2 {
    private final BasePresenter presenter;

    private BasePresenter$$Lambda$55(BasePresenter basePresenter) {
        this.presenter = basePresenter;
    }

    public static a_2 lambdaFactory$(BasePresenter basePresenter) {
        return new BasePresenter$$Lambda$55(basePresenter);
    }

    @Override
    public void run() throws Exception {
        // Runs the X report action for the captured presenter; it receives no value, only the
        // trigger to run.
        BasePresenter._lambda$xReport$55(this.presenter);
    }
}
