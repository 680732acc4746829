/*
 * An RxJava Consumer that forwards each emitted Boolean, together with the captured presenter, to
 * a static BasePresenter helper.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Consumer;

final /* synthetic */ class BasePresenter$$Lambda$61 implements Consumer {
    private final BasePresenter presenter;

    private BasePresenter$$Lambda$61(BasePresenter basePresenter) {
        this.presenter = basePresenter;
    }

    public static Consumer lambdaFactory$(BasePresenter basePresenter) {
        return new BasePresenter$$Lambda$61(basePresenter);
    }

    @Override
    public void accept(Object object) throws Exception {
        // An item that is not a Boolean fails this cast with ClassCastException.
        BasePresenter._lambda$refundByChequeNumber$68(this.presenter, (Boolean)object);
    }
}
