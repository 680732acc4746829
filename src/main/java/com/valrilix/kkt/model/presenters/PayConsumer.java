/*
 * Consumer for the pay flow that passes each received item, without a cast, to
 * BasePresenter._lambda$pay$14 together with its BasePresenter.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Consumer;

final class PayConsumer implements Consumer {

    private final BasePresenter presenter;

    private PayConsumer(BasePresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(BasePresenter presenter) {
        return new PayConsumer(presenter);
    }

    @Override
    public void accept(final Object thr) throws Exception {
        // With no cast, any item type reaches the target unchanged.
        BasePresenter._lambda$pay$14(this.presenter, thr);
    }
}
