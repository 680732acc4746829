/*
 * Consumer bound to a BasePresenter that forwards each emitted Boolean, together with that
 * presenter, to BasePresenter._lambda$refundPurchase$39.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Consumer;

final class RefundPurchaseConsumer implements Consumer {

    private final BasePresenter presenter;

    private RefundPurchaseConsumer(BasePresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(BasePresenter presenter) {
        return new RefundPurchaseConsumer(presenter);
    }

    @Override
    public void accept(final Object t) throws Exception {
        // The cast throws ClassCastException for any item that is not a Boolean.
        BasePresenter._lambda$refundPurchase$39(this.presenter, (Boolean)t);
    }
}
