/*
 * An RxJava Consumer that forwards each emitted Boolean, together with the captured presenter, to
 * a static BasePresenter helper.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Consumer;

final /* synthetic */ class BasePresenter$$Lambda$51 implements Consumer {
    private final BasePresenter presenter;

    private BasePresenter$$Lambda$51(BasePresenter basePresenter) {
        this.presenter = basePresenter;
    }

    public static Consumer lambdaFactory$(BasePresenter basePresenter) {
        return new BasePresenter$$Lambda$51(basePresenter);
    }

    @Override
    public void accept(Object object) throws Exception {
        // The item must be a Boolean, or this cast throws ClassCastException.
        BasePresenter._lambda$cashFlow$51(this.presenter, (Boolean)object);
    }
}
