/*
 * Error handler for the addBuyNext flow that, unlike the addBuy error handler, also keeps the
 * Buyable and passes the presenter, the Buyable and the received Throwable to
 * BasePresenter._lambda$addBuyNext$26.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Consumer;

import com.valrilix.kkt.model.domainobjects.Buyable;

final class AddBuyNextErrorConsumer implements Consumer {
    private final BasePresenter presenter;
    private final Buyable buyable;

    private AddBuyNextErrorConsumer(BasePresenter presenter, Buyable buyable) {
        this.presenter = presenter;
        this.buyable = buyable;
    }

    public static Consumer create(BasePresenter presenter, Buyable buyable) {
        return new AddBuyNextErrorConsumer(presenter, buyable);
    }

    @Override
    public void accept(final Object t) throws Exception {
        // Input that is not a Throwable fails this cast with ClassCastException.
        BasePresenter._lambda$addBuyNext$26(this.presenter, this.buyable, (Throwable) t);
    }
}
