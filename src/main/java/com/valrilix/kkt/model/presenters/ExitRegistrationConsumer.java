/*
 * Consumer bound to a BasePresenter that forwards each emitted String to
 * BasePresenter._lambda$onExitRegistration$20, while ExitRegistrationErrorConsumer calls the
 * sibling method $21 for Throwables.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Consumer;

final class ExitRegistrationConsumer implements Consumer {

    private final BasePresenter presenter;

    private ExitRegistrationConsumer(BasePresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(BasePresenter presenter) {
        return new ExitRegistrationConsumer(presenter);
    }

    @Override
    public void accept(final Object t) throws Exception {
        // The cast throws ClassCastException for a non-String item.
        BasePresenter._lambda$onExitRegistration$20(this.presenter, (String) t);
    }
}
