package com.valrilix.kkt.model.presenters;

import c.b.ah;
import c.b.aj;

final /* synthetic */ class BasePresenter$$Lambda$58 implements aj {
    private final BasePresenter presenter;

    private BasePresenter$$Lambda$58(BasePresenter basePresenter) {
        this.presenter = basePresenter;
    }

    public static aj lambdaFactory$(BasePresenter basePresenter) {
        return new BasePresenter$$Lambda$58(basePresenter);
    }

    @Override
    public void subscribe(ah resultCallback) throws Exception {
        // Hands the given result callback and the captured presenter to the session-closing
        // routine on each call.
        BasePresenter._lambda$closeSession$65(this.presenter, resultCallback);
    }
}
