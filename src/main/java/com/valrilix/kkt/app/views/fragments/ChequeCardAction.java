/*
 * Wraps a cheque card fragment and one cheque, both fixed at creation, into an RxJava Action.
 * Running it passes that same pair to the fragment's static onChequeAction handler.
 */
package com.valrilix.kkt.app.views.fragments;

import com.valrilix.kkt.model.domainobjects.IDocumentCheque;

import io.reactivex.functions.Action;

final class ChequeCardAction implements Action {
    private final ChequeCardFragment fragment;
    private final IDocumentCheque cheque;

    private ChequeCardAction(ChequeCardFragment fragment, IDocumentCheque cheque) {
        this.fragment = fragment;
        this.cheque = cheque;
    }

    public static Action create(ChequeCardFragment fragment, IDocumentCheque cheque) {
        return new ChequeCardAction(fragment, cheque);
    }

    @Override
    public void run() throws Exception {
        // The cheque passed on here is the one captured in create, not any cheque the fragment
        // holds later.
        ChequeCardFragment.onChequeAction(fragment, cheque);
    }
}
