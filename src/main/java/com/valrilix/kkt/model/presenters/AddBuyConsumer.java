/*
 * RxJava Consumer that binds a BasePresenter and a Buyable when it is created, then passes each
 * emitted String, together with both of them, to BasePresenter._lambda$addBuy$23.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Consumer;

import com.valrilix.kkt.model.domainobjects.Buyable;

final class AddBuyConsumer implements Consumer {
    private final BasePresenter presenter;
    private final Buyable buyable;

    private AddBuyConsumer(BasePresenter presenter, Buyable buyable) {
        this.presenter = presenter;
        this.buyable = buyable;
    }

    public static Consumer create(BasePresenter presenter, Buyable buyable) {
        return new AddBuyConsumer(presenter, buyable);
    }

    @Override
    public void accept(final Object t) throws Exception {
        // The cast throws ClassCastException if the stream emits anything other than a String, and
        // that exception leaves accept.
        BasePresenter._lambda$addBuy$23(this.presenter, this.buyable, (String) t);
    }
}
