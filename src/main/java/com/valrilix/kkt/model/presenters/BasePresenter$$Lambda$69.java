/*
 * An RxJava error Consumer that forwards each received Throwable, together with the captured
 * presenter, to a static BasePresenter helper.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Consumer;

final /* synthetic */ class BasePresenter$$Lambda$69 implements Consumer {
    private final BasePresenter presenter;

    private BasePresenter$$Lambda$69(BasePresenter basePresenter) {
        this.presenter = basePresenter;
    }

    public static Consumer lambdaFactory$(BasePresenter basePresenter) {
        return new BasePresenter$$Lambda$69(basePresenter);
    }

    @Override
    public void accept(Object object) throws Exception {
        // The item must be a Throwable, or this cast throws ClassCastException.
        BasePresenter._lambda$null$57(this.presenter, (Throwable)object);
    }
}
