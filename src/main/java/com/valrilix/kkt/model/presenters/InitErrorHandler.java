/*
 * Consumer that gives each received Throwable, together with its BasePresenter, to
 * BasePresenter._lambda$new$0, while InitFallbackErrorHandler does the same with
 * BasePresenter._lambda$new$1.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Consumer;

final class InitErrorHandler implements Consumer {

    private final BasePresenter presenter;

    private InitErrorHandler(BasePresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(BasePresenter presenter) {
        return new InitErrorHandler(presenter);
    }

    @Override
    public void accept(final Object t) throws Exception {
        // The cast fails with ClassCastException for input that is not a Throwable.
        BasePresenter._lambda$new$0(this.presenter, (Throwable) t);
    }
}
