/*
 * An RxJava error Consumer that passes each received Throwable, along with the captured presenter,
 * to a static BasePresenter helper.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Consumer;

final /* synthetic */ class BasePresenter$$Lambda$41 implements Consumer {
    private final BasePresenter presenter;

    private BasePresenter$$Lambda$41(BasePresenter basePresenter) {
        this.presenter = basePresenter;
    }

    public static Consumer lambdaFactory$(BasePresenter basePresenter) {
        return new BasePresenter$$Lambda$41(basePresenter);
    }

    @Override
    public void accept(Object object) throws Exception {
        // The item must be a Throwable, or this cast throws ClassCastException.
        BasePresenter._lambda$startRegistration$44(this.presenter, (Throwable)object);
    }
}
