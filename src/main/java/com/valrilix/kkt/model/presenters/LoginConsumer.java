package com.valrilix.kkt.model.presenters;

import c.b.f.g_2;

import java.util.List;

/**
 * Each received value must be a List. It is passed raw, so its element type is not checked here.
 */
final class LoginConsumer implements g_2 {

    private final BasePresenter presenter;

    private LoginConsumer(BasePresenter presenter) {
        this.presenter = presenter;
    }

    public static g_2 create(BasePresenter presenter) {
        return new LoginConsumer(presenter);
    }

    @Override
    public void accept(final Object t) throws Exception {
        BasePresenter._lambda$login$12(this.presenter, (List) t);
    }
}
