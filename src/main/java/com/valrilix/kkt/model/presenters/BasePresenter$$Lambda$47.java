package com.valrilix.kkt.model.presenters;

import c.b.d_2;
import c.b.f_2;

final /* synthetic */ class BasePresenter$$Lambda$47 implements f_2 {
    private final BasePresenter presenter;

    private BasePresenter$$Lambda$47(BasePresenter basePresenter) {
        this.presenter = basePresenter;
    }

    public static f_2 lambdaFactory$(BasePresenter basePresenter) {
        return new BasePresenter$$Lambda$47(basePresenter);
    }

    @Override
    public void subscribe(d_2 authCodeController) throws Exception {
        // Every call passes the given emitter and the captured presenter to the input-device
        // connection routine; nothing is cached.
        BasePresenter._lambda$connectInputDevices$48(this.presenter, authCodeController);
    }
}
