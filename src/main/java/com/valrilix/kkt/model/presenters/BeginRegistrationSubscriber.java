package com.valrilix.kkt.model.presenters;

import c.b.ah;
import c.b.aj;

/**
 * Every subscription calls _lambda$beginRegistration$40 with the bound presenter and that
 * subscription's own result.
 */
final class BeginRegistrationSubscriber implements aj {

    private final BasePresenter presenter;

    private BeginRegistrationSubscriber(BasePresenter presenter) {
        this.presenter = presenter;
    }

    public static aj create(BasePresenter presenter) {
        return new BeginRegistrationSubscriber(presenter);
    }

    @Override
    public void subscribe(final ah result) throws Exception {
        BasePresenter._lambda$beginRegistration$40(this.presenter, result);
    }
}
