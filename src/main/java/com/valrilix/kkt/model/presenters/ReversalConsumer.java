/*
 * Consumer that stores a presenter, an IDocumentCheque and an int number and, for each emitted
 * Boolean, calls BasePresenter._lambda$reversal$28 with all three plus that Boolean. The stored
 * values are fixed in create, so a different cheque or number needs a new instance.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Consumer;

import com.valrilix.kkt.model.domainobjects.IDocumentCheque;

final class ReversalConsumer implements Consumer {

    private final BasePresenter presenter;
    private final IDocumentCheque cheque;
    private final int number;

    private ReversalConsumer(
            BasePresenter presenter,
            IDocumentCheque cheque,
            int number) {

        this.presenter = presenter;
        this.cheque = cheque;
        this.number = number;
    }

    public static Consumer create(
            BasePresenter presenter,
            IDocumentCheque cheque,
            int number) {

        return new ReversalConsumer(presenter, cheque, number);
    }

    @Override
    public void accept(final Object t) throws Exception {
        // The arguments go in this order: presenter, cheque, number, then the emitted Boolean.
        BasePresenter._lambda$reversal$28(
                this.presenter,
                this.cheque,
                this.number,
                (Boolean) t);
    }
}
