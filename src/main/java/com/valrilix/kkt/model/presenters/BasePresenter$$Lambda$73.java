package com.valrilix.kkt.model.presenters;

import c.b.f.g_2;

final /* synthetic */ class BasePresenter$$Lambda$73 implements g_2 {
    private final BasePresenter presenter;

    private BasePresenter$$Lambda$73(BasePresenter basePresenter) {
        this.presenter = basePresenter;
    }

    public static g_2 lambdaFactory$(BasePresenter basePresenter) {
        return new BasePresenter$$Lambda$73(basePresenter);
    }

    @Override
    public void accept(Object object) throws Exception {
        // Forwards the String to the presenter's handler; any other value type fails the cast with
        // ClassCastException.
        BasePresenter._lambda$null$16(this.presenter, (String)object);
    }
}
