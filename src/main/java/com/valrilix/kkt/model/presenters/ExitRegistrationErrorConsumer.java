/*
 * Stateless error Consumer with one shared instance that passes each Throwable to the static
 * BasePresenter._lambda$onExitRegistration$21 and carries no presenter.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Consumer;

final class ExitRegistrationErrorConsumer implements Consumer {

    /**
     * Built when the class loads, so create never allocates.
     */
    private static final ExitRegistrationErrorConsumer instance = new ExitRegistrationErrorConsumer();

    private ExitRegistrationErrorConsumer() {

    }

    public static Consumer create() {
        return instance;
    }

    @Override
    public void accept(final Object t) throws Exception {
        BasePresenter._lambda$onExitRegistration$21((Throwable) t);
    }
}
