/*
 * An RxJava Consumer that forwards each emitted String, together with the captured presenter, to a
 * static BasePresenter helper.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Consumer;

final /* synthetic */ class BasePresenter$$Lambda$65 implements Consumer {
    private final BasePresenter presenter;

    private BasePresenter$$Lambda$65(BasePresenter basePresenter) {
        this.presenter = basePresenter;
    }

    public static Consumer lambdaFactory$(BasePresenter basePresenter) {
        return new BasePresenter$$Lambda$65(basePresenter);
    }

    @Override
    public void accept(Object object) throws Exception {
        // An item that is not a String fails this cast with ClassCastException.
        BasePresenter._lambda$null$64(this.presenter, (String)object);
    }
}
