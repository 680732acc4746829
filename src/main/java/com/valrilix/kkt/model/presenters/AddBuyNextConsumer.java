package com.valrilix.kkt.model.presenters;

import c.b.f.g_2;

import com.valrilix.kkt.model.domainobjects.Buyable;

/**
 * Like AddBuyConsumer, but routes to the addBuyNext handler. The same Buyable is reused for every
 * value received.
 */
final class AddBuyNextConsumer implements g_2 {
    private final BasePresenter presenter;
    private final Buyable buyable;

    private AddBuyNextConsumer(BasePresenter presenter, Buyable buyable) {
        this.presenter = presenter;
        this.buyable = buyable;
    }

    public static g_2 create(BasePresenter presenter, Buyable buyable) {
        return new AddBuyNextConsumer(presenter, buyable);
    }

    @Override
    public void accept(final Object t) throws Exception {
        BasePresenter._lambda$addBuyNext$25(this.presenter, this.buyable, (String) t);
    }
}
