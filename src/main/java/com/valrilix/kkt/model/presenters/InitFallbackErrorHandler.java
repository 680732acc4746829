/*
 * Consumer bound to a BasePresenter that hands every Throwable it receives to
 * BasePresenter._lambda$new$1, and matches InitErrorHandler except for the target method.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Consumer;

final class InitFallbackErrorHandler implements Consumer {

    private final BasePresenter presenter;

    private InitFallbackErrorHandler(BasePresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(BasePresenter presenter) {
        return new InitFallbackErrorHandler(presenter);
    }

    @Override
    public void accept(final Object t) throws Exception {
        // The cast fails with ClassCastException for input that is not a Throwable.
        BasePresenter._lambda$new$1(this.presenter, (Throwable) t);
    }
}
