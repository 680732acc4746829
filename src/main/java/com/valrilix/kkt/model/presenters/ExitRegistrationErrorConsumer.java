package com.valrilix.kkt.model.presenters;

import c.b.f.g_2;

final class ExitRegistrationErrorConsumer implements g_2 {

    /**
     * The class holds no state, so create() always returns this one shared instance.
     */
    private static final ExitRegistrationErrorConsumer instance = new ExitRegistrationErrorConsumer();

    private ExitRegistrationErrorConsumer() {

    }

    public static g_2 create() {
        return instance;
    }

    @Override
    public void accept(final Object t) throws Exception {
        BasePresenter._lambda$onExitRegistration$21((Throwable) t);
    }
}
