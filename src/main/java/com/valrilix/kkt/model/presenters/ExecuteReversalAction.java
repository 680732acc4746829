package com.valrilix.kkt.model.presenters;

import c.b.f.a_2;

/**
 * Takes no input; each run() calls _lambda$executeReversal$29 on the bound presenter.
 */
final class ExecuteReversalAction implements a_2 {

    private final BasePresenter presenter;

    private ExecuteReversalAction(BasePresenter presenter) {
        this.presenter = presenter;
    }

    public static a_2 create(BasePresenter presenter) {
        return new ExecuteReversalAction(presenter);
    }

    @Override
    public void run() throws Exception {
        BasePresenter._lambda$executeReversal$29(this.presenter);
    }
}
