/*
 * Action bound to one BasePresenter that calls BasePresenter._lambda$executeCancelCheque$5 with
 * that presenter when run, for places where RxJava takes an Action.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Action;

final class CancelChequeAction implements Action {

    private final BasePresenter presenter;

    private CancelChequeAction(BasePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action create(BasePresenter presenter) {
        return new CancelChequeAction(presenter);
    }

    @Override
    public void run() throws Exception {
        // Any Exception thrown by the target leaves run, which the Action signature allows.
        BasePresenter._lambda$executeCancelCheque$5(this.presenter);
    }
}
