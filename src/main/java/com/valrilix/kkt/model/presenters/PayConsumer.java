package com.valrilix.kkt.model.presenters;

import c.b.f.g_2;

final class PayConsumer implements g_2 {

    private final BasePresenter presenter;

    private PayConsumer(BasePresenter presenter) {
        this.presenter = presenter;
    }

    public static g_2 create(BasePresenter presenter) {
        return new PayConsumer(presenter);
    }

    @Override
    public void accept(final Object thr) throws Exception {
        // The value is passed on without a cast, so input of any type reaches _lambda$pay$14.
        BasePresenter._lambda$pay$14(this.presenter, thr);
    }
}
