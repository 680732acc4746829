package com.valrilix.kkt.model.presenters;

import c.b.f.g_2;

/**
 * Each received value must be a Boolean. It goes to the handler for refunds made without a cheque
 * number.
 */
final class RefundWithoutChequeNumberConsumer implements g_2 {

    private final BasePresenter presenter;

    private RefundWithoutChequeNumberConsumer( BasePresenter presenter) {
        this.presenter = presenter;
    }

    public static g_2 create(BasePresenter presenter) {
        return new RefundWithoutChequeNumberConsumer(presenter);
    }

    @Override
    public void accept(final Object t) throws Exception {
        BasePresenter._lambda$refundWithoutChequeNumber$37(this.presenter, (Boolean) t);
    }
}
