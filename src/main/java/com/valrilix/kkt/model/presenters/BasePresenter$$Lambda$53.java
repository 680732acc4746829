/*
 * An RxJava Function that maps each String, together with the captured presenter, through a static
 * BasePresenter helper and emits the helper's return value.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Function;

final /* synthetic */ class BasePresenter$$Lambda$53 implements Function {
    private final BasePresenter presenter;

    private BasePresenter$$Lambda$53(BasePresenter basePresenter) {
        this.presenter = basePresenter;
    }

    public static Function lambdaFactory$(BasePresenter basePresenter) {
        return new BasePresenter$$Lambda$53(basePresenter);
    }

    @Override
    public Object apply(Object object) throws Exception {
        // An input that is not a String fails this cast with ClassCastException.
        return BasePresenter._lambda$xReport$53(this.presenter, (String)object);
    }
}
