/*
 * Consumer bound to a BasePresenter that forwards each emitted Boolean, together with that
 * presenter, to BasePresenter._lambda$refundSale$36.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Consumer;

final class RefundSaleConsumer implements Consumer {

    private final BasePresenter presenter;

    private RefundSaleConsumer(BasePresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(BasePresenter presenter) {
        return new RefundSaleConsumer(presenter);
    }

    @Override
    public void accept(final Object t) throws Exception {
        // The cast throws ClassCastException for a non-Boolean item.
        BasePresenter._lambda$refundSale$36(this.presenter, (Boolean) t);
    }
}
