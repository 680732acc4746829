/*
 * Consumer that captures a BasePresenter and a Buyable in create and forwards each emitted String,
 * with both captured values, to BasePresenter._lambda$addBuyNext$25.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Consumer;

import com.valrilix.kkt.model.domainobjects.Buyable;

final class AddBuyNextConsumer implements Consumer {
    private final BasePresenter presenter;
    private final Buyable buyable;

    /**
     * The constructor is private, so instances come only from create, which builds a new object on
     * every call because the captured pair can differ.
     */
    private AddBuyNextConsumer(BasePresenter presenter, Buyable buyable) {
        this.presenter = presenter;
        this.buyable = buyable;
    }

    public static Consumer create(BasePresenter presenter, Buyable buyable) {
        return new AddBuyNextConsumer(presenter, buyable);
    }

    @Override
    public void accept(final Object t) throws Exception {
        BasePresenter._lambda$addBuyNext$25(this.presenter, this.buyable, (String) t);
    }
}
