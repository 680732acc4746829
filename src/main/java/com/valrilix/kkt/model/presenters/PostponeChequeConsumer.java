/*
 * Consumer holding a BasePresenter that forwards each emitted String, together with that
 * presenter, to BasePresenter._lambda$postponeCheque$11.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Consumer;

final class PostponeChequeConsumer implements Consumer {

    private final BasePresenter presenter;

    private PostponeChequeConsumer(BasePresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(BasePresenter presenter) {
        return new PostponeChequeConsumer(presenter);
    }

    @Override
    public void accept(final Object t) throws Exception {
        // The cast throws ClassCastException for a non-String item.
        BasePresenter._lambda$postponeCheque$11(this.presenter, (String) t);
    }
}
