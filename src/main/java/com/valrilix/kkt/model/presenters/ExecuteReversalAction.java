/*
 * Action holding one BasePresenter that calls BasePresenter._lambda$executeReversal$29 with it
 * when run; each call to create makes a new object.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Action;

final class ExecuteReversalAction implements Action {

    private final BasePresenter presenter;

    private ExecuteReversalAction(BasePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action create(BasePresenter presenter) {
        return new ExecuteReversalAction(presenter);
    }

    @Override
    public void run() throws Exception {
        // Exceptions thrown by the target leave run, which Action permits.
        BasePresenter._lambda$executeReversal$29(this.presenter);
    }
}
