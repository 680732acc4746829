/*
 * Action bound to a BasePresenter and an IDocumentCheque; running it calls
 * BasePresenter._lambda$executeCloseCheque$30 with both, wherever RxJava takes an Action, such as
 * a completion callback.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Action;

import com.valrilix.kkt.model.domainobjects.IDocumentCheque;

final class ExecuteCloseChequeAction implements Action {

    private final BasePresenter presenter;
    private final IDocumentCheque cheque;

    private ExecuteCloseChequeAction(
            BasePresenter presenter,
            IDocumentCheque cheque) {

        this.presenter = presenter;
        this.cheque = cheque;
    }

    public static Action create(
            BasePresenter presenter,
            IDocumentCheque cheque) {

        return new ExecuteCloseChequeAction(presenter, cheque);
    }

    @Override
    public void run() throws Exception {
        // Uses the cheque captured in create and nothing the stream emits, since an Action
        // receives no input.
        BasePresenter._lambda$executeCloseCheque$30(this.presenter, this.cheque);
    }
}
