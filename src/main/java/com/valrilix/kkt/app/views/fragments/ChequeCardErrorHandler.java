/*
 * Adapts a cheque card fragment into an RxJava Consumer of Throwable. Any error reaching accept is
 * forwarded, together with that fragment, to the static onError handler.
 */
package com.valrilix.kkt.app.views.fragments;

import io.reactivex.functions.Consumer;

final class ChequeCardErrorHandler implements Consumer<Throwable> {
    private final ChequeCardFragment fragment;

    private ChequeCardErrorHandler(ChequeCardFragment fragment) {
        this.fragment = fragment;
    }

    public static Consumer<Throwable> create(ChequeCardFragment fragment) {
        return new ChequeCardErrorHandler(fragment);
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        ChequeCardFragment.onError(fragment, throwable);
    }
}
