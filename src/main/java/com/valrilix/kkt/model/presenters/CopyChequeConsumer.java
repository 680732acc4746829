/*
 * Consumer that keeps a BasePresenter and an IDocumentCheque and, for each emitted String, calls
 * BasePresenter._lambda$copyCheque$4 with the presenter, the cheque and that String.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Consumer;

import com.valrilix.kkt.model.domainobjects.IDocumentCheque;

final class CopyChequeConsumer implements Consumer {

    private final BasePresenter presenter;
    private final IDocumentCheque cheque;

    private CopyChequeConsumer(
            BasePresenter presenter,
            IDocumentCheque cheque) {
        this.presenter = presenter;
        this.cheque = cheque;
    }

    /**
     * Returns a new instance on each call because the cheque differs between uses, and the cheque
     * is kept as the same reference.
     */
    public static Consumer create(
            BasePresenter presenter,
            IDocumentCheque cheque) {

        return new CopyChequeConsumer(presenter, cheque);
    }

    @Override
    public void accept(final Object t) throws Exception {
        BasePresenter._lambda$copyCheque$4(this.presenter, this.cheque, (String) t);
    }
}
