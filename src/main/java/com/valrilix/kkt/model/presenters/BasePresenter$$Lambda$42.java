package com.valrilix.kkt.model.presenters;

import c.b.f.a_2;

final /* synthetic */ class BasePresenter$$Lambda$42 implements a_2 {
    private final BasePresenter presenter;

    private BasePresenter$$Lambda$42(BasePresenter basePresenter) {
        this.presenter = basePresenter;
    }

    public static a_2 lambdaFactory$(BasePresenter basePresenter) {
        return new BasePresenter$$Lambda$42(basePresenter);
    }

    @Override
    public void run() {
        // Calls the captured presenter directly, so registration begins on whichever thread runs
        // this action.
        this.presenter.beginRegistration();
    }
}
