/*
 * ObservableOnSubscribe that stores a BasePresenter and a boolean and, on each subscription to the
 * Observable it backs, calls BasePresenter._lambda$startRegistration$42 with both and the
 * ObservableEmitter. Unlike the Single-backed subscribers, it hands over an emitter that can
 * deliver any number of items.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;

final class StartRegistrationSubscriber implements ObservableOnSubscribe {

    private final BasePresenter presenter;
    private final boolean flag;

    private StartRegistrationSubscriber(final BasePresenter presenter, final boolean flag) {
        this.presenter = presenter;
        this.flag = flag;
    }

    public static ObservableOnSubscribe create(final BasePresenter presenter, final boolean flag) {
        return new StartRegistrationSubscriber(presenter, flag);
    }

    @Override
    public void subscribe(final ObservableEmitter result) throws Exception {
        // Runs again for every new subscriber, so two subscriptions make two calls.
        BasePresenter._lambda$startRegistration$42(this.presenter, this.flag, result);
    }
}
