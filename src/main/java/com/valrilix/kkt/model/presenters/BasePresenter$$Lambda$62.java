package com.valrilix.kkt.model.presenters;

import c.b.e_2;
import c.b.f.a_2;

final /* synthetic */ class BasePresenter$$Lambda$62 implements a_2 {
    private final e_2 config;
    private final int position;
    private final BasePresenter presenter;

    /**
     * The position is captured by value when the factory is called, so later changes in the caller
     * never reach this action.
     */
    private BasePresenter$$Lambda$62(BasePresenter basePresenter, int n, e_2 deviceConfig) {
        this.presenter = basePresenter;
        this.position = n;
        this.config = deviceConfig;
    }

    public static a_2 lambdaFactory$(BasePresenter basePresenter, int n, e_2 deviceConfig) {
        return new BasePresenter$$Lambda$62(basePresenter, n, deviceConfig);
    }

    @Override
    public void run() throws Exception {
        BasePresenter._lambda$removeAllDiscounts$69(this.presenter, this.position, this.config);
    }
}
