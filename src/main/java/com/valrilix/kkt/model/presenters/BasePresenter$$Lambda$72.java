package com.valrilix.kkt.model.presenters;

import c.b.f.g_2;

final /* synthetic */ class BasePresenter$$Lambda$72 implements g_2 {
    private final BasePresenter presenter;

    private BasePresenter$$Lambda$72(BasePresenter basePresenter) {
        this.presenter = basePresenter;
    }

    public static g_2 lambdaFactory$(BasePresenter basePresenter) {
        return new BasePresenter$$Lambda$72(basePresenter);
    }

    @Override
    public void accept(Object object) {
        // Calls the presenter's showError directly; a non-Throwable value throws
        // ClassCastException before anything is shown.
        this.presenter.showError((Throwable)object);
    }
}
