/*
 * The body of a Completable that, on each subscription, hands the presenter and the
 * CompletableEmitter to a static BasePresenter helper. The resulting Completable ends only when
 * that helper signals the emitter.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

final /* synthetic */ class BasePresenter$$Lambda$47 implements CompletableOnSubscribe {
    private final BasePresenter presenter;

    private BasePresenter$$Lambda$47(BasePresenter basePresenter) {
        this.presenter = basePresenter;
    }

    public static CompletableOnSubscribe lambdaFactory$(BasePresenter basePresenter) {
        return new BasePresenter$$Lambda$47(basePresenter);
    }

    @Override
    public void subscribe(CompletableEmitter authCodeController) throws Exception {
        // Runs once for each subscriber.
        BasePresenter._lambda$connectInputDevices$48(this.presenter, authCodeController);
    }
}
