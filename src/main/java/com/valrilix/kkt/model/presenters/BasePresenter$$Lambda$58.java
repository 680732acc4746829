/*
 * The body of a Single that, on each subscription, gives the presenter and the SingleEmitter to a
 * static BasePresenter helper.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

final /* synthetic */ class BasePresenter$$Lambda$58 implements SingleOnSubscribe {
    private final BasePresenter presenter;

    private BasePresenter$$Lambda$58(BasePresenter basePresenter) {
        this.presenter = basePresenter;
    }

    public static SingleOnSubscribe lambdaFactory$(BasePresenter basePresenter) {
        return new BasePresenter$$Lambda$58(basePresenter);
    }

    @Override
    public void subscribe(SingleEmitter resultCallback) throws Exception {
        // The Single produces nothing until the helper calls onSuccess or onError on this emitter,
        // and it runs once for each subscriber.
        BasePresenter._lambda$closeSession$65(this.presenter, resultCallback);
    }
}
