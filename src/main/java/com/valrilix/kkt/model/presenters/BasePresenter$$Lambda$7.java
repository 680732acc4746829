package com.valrilix.kkt.model.presenters;

import c.b.f.a_2;

final /* synthetic */ class BasePresenter$$Lambda$7 implements a_2 {
    private final BasePresenter presenter;

    private BasePresenter$$Lambda$7(BasePresenter basePresenter) {
        this.presenter = basePresenter;
    }

    public static a_2 lambdaFactory$(BasePresenter basePresenter) {
        return new BasePresenter$$Lambda$7(basePresenter);
    }

    @Override
    public void run() throws Exception {
        // Runs the registration-close handler with the captured presenter; this action receives no
        // value of its own.
        BasePresenter._lambda$registrationClose$8(this.presenter);
    }
}
