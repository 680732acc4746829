/*
 * Error-side Consumer for the addBuy flow: it keeps one BasePresenter and hands each Throwable it
 * receives to BasePresenter._lambda$addBuy$24 with that presenter.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Consumer;

final class AddBuyErrorConsumer implements Consumer {

    private final BasePresenter presenter;

    private AddBuyErrorConsumer(BasePresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(BasePresenter presenter) {
        return new AddBuyErrorConsumer(presenter);
    }

    @Override
    public void accept(final Object t) throws Exception {
        // The cast relies on only Throwables arriving here, as they do in an onError callback.
        BasePresenter._lambda$addBuy$24(this.presenter, (Throwable) t);
    }
}
