/*
 * SingleOnSubscribe that, each time the Single it backs is subscribed, calls
 * BasePresenter._lambda$beginRegistration$40 with the stored presenter and the SingleEmitter, so
 * the Single's outcome depends on what that method does with the emitter.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

final class BeginRegistrationSubscriber implements SingleOnSubscribe {

    private final BasePresenter presenter;

    private BeginRegistrationSubscriber(BasePresenter presenter) {
        this.presenter = presenter;
    }

    public static SingleOnSubscribe create(BasePresenter presenter) {
        return new BeginRegistrationSubscriber(presenter);
    }

    @Override
    public void subscribe(final SingleEmitter result) throws Exception {
        // RxJava runs this once per subscriber, so subscribing twice repeats the call.
        BasePresenter._lambda$beginRegistration$40(this.presenter, result);
    }
}
