package com.valrilix.kkt.model.presenters;

import c.b.f.a_2;

/**
 * Takes no input; each run() calls _lambda$executeCancelCheque$5 on the bound presenter.
 */
final class CancelChequeAction implements a_2 {

    private final BasePresenter presenter;

    private CancelChequeAction(BasePresenter presenter) {
        this.presenter = presenter;
    }

    public static a_2 create(BasePresenter presenter) {
        return new CancelChequeAction(presenter);
    }

    @Override
    public void run() throws Exception {
        BasePresenter._lambda$executeCancelCheque$5(this.presenter);
    }
}
