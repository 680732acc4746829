/*
 * Binds a cheque card fragment and a boolean fixed at creation into an RxJava Action. Running it
 * hands both values to the fragment's static onBooleanAction handler.
 */
package com.valrilix.kkt.app.views.fragments;

import io.reactivex.functions.Action;

final class ChequeCardBooleanAction implements Action {
    private final ChequeCardFragment fragment;
    private final boolean flag;

    private ChequeCardBooleanAction(ChequeCardFragment fragment, boolean flag) {
        this.fragment = fragment;
        this.flag = flag;
    }

    public static Action create(ChequeCardFragment fragment, boolean flag) {
        return new ChequeCardBooleanAction(fragment, flag);
    }

    @Override
    public void run() throws Exception {
        ChequeCardFragment.onBooleanAction(fragment, flag);
    }
}
