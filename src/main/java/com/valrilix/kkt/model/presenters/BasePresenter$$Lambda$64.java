/*
 * An RxJava Function that maps each Boolean, together with the captured presenter, through a
 * static BasePresenter helper and emits the helper's return value.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Function;

final /* synthetic */ class BasePresenter$$Lambda$64 implements Function {
    private final BasePresenter presenter;

    private BasePresenter$$Lambda$64(BasePresenter basePresenter) {
        this.presenter = basePresenter;
    }

    public static Function lambdaFactory$(BasePresenter basePresenter) {
        return new BasePresenter$$Lambda$64(basePresenter);
    }

    @Override
    public Object apply(Object object) throws Exception {
        // An input that is not a Boolean fails this cast with ClassCastException.
        return BasePresenter._lambda$null$63(this.presenter, (Boolean)object);
    }
}
