/*
 * An RxJava Function that maps each Boolean, together with the captured presenter, through a
 * static BasePresenter helper and emits whatever that helper returns.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Function;

final /* synthetic */ class BasePresenter$$Lambda$5 implements Function {
    private final BasePresenter presenter;

    private BasePresenter$$Lambda$5(BasePresenter basePresenter) {
        this.presenter = basePresenter;
    }

    public static Function lambdaFactory$(BasePresenter basePresenter) {
        return new BasePresenter$$Lambda$5(basePresenter);
    }

    @Override
    public Object apply(Object object) throws Exception {
        // An input that is not a Boolean fails this cast with ClassCastException.
        return BasePresenter._lambda$cancelCheque$6(this.presenter, (Boolean)object);
    }
}
