/*
 * Consumer holding a BasePresenter that passes each emitted Boolean to
 * BasePresenter._lambda$beginRegistration$41 along with that presenter.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Consumer;

final class BeginRegistrationConsumer implements Consumer {
    private final BasePresenter presenter;

    private BeginRegistrationConsumer(BasePresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(BasePresenter presenter) {
        return new BeginRegistrationConsumer(presenter);
    }

    @Override
    public void accept(final Object t) throws Exception {
        // The Boolean cast throws ClassCastException for any other emitted type.
        BasePresenter._lambda$beginRegistration$41(this.presenter, (Boolean) t);
    }
}
