/*
 * An RxJava Consumer that passes each emitted String, along with the presenter captured at
 * creation, to a static BasePresenter helper.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Consumer;

final /* synthetic */ class BasePresenter$$Lambda$73 implements Consumer {
    private final BasePresenter presenter;

    private BasePresenter$$Lambda$73(BasePresenter basePresenter) {
        this.presenter = basePresenter;
    }

    public static Consumer lambdaFactory$(BasePresenter basePresenter) {
        return new BasePresenter$$Lambda$73(basePresenter);
    }

    @Override
    public void accept(Object object) throws Exception {
        // An item that is not a String fails this cast with ClassCastException.
        BasePresenter._lambda$null$16(this.presenter, (String)object);
    }
}
