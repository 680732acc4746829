/*
 * A stateless RxJava Consumer that hands each Boolean to a static BasePresenter helper. It
 * captures nothing, so one instance is shared.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Consumer;

final /* synthetic */ class BasePresenter$$Lambda$68 implements Consumer {
    private static final BasePresenter$$Lambda$68 instance = new BasePresenter$$Lambda$68();

    private BasePresenter$$Lambda$68() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object object) throws Exception {
        // An item that is not a Boolean fails this cast with ClassCastException.
        BasePresenter._lambda$null$56((Boolean)object);
    }
}
