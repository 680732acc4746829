package com.valrilix.kkt.model.presenters;

import c.b.f.g_2;

final /* synthetic */ class BasePresenter$$Lambda$61 implements g_2 {
    private final BasePresenter presenter;

    private BasePresenter$$Lambda$61(BasePresenter basePresenter) {
        this.presenter = basePresenter;
    }

    public static g_2 lambdaFactory$(BasePresenter basePresenter) {
        return new BasePresenter$$Lambda$61(basePresenter);
    }

    @Override
    public void accept(Object object) throws Exception {
        // Forwards the Boolean to the refund-by-cheque-number handler; other types fail the cast
        // before it runs.
        BasePresenter._lambda$refundByChequeNumber$68(this.presenter, (Boolean)object);
    }
}
