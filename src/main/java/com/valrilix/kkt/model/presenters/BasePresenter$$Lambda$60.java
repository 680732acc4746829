package com.valrilix.kkt.model.presenters;

import c.b.f.g_2;

final /* synthetic */ class BasePresenter$$Lambda$60 implements g_2 {
    private final BasePresenter presenter;

    private BasePresenter$$Lambda$60(BasePresenter basePresenter) {
        this.presenter = basePresenter;
    }

    public static g_2 lambdaFactory$(BasePresenter basePresenter) {
        return new BasePresenter$$Lambda$60(basePresenter);
    }

    @Override
    public void accept(Object object) throws Exception {
        // Session-closing errors go to the presenter's handler; a non-Throwable argument throws
        // ClassCastException instead.
        BasePresenter._lambda$closeSession$67(this.presenter, (Throwable)object);
    }
}
