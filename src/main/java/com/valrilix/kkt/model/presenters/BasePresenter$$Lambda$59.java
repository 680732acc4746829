/*
 * A stateless RxJava Consumer that hands each item to a static BasePresenter helper. It captures
 * nothing, so one instance is shared.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Consumer;

final /* synthetic */ class BasePresenter$$Lambda$59 implements Consumer {
    private static final BasePresenter$$Lambda$59 instance = new BasePresenter$$Lambda$59();

    private BasePresenter$$Lambda$59() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object object) throws Exception {
        // The item is passed on as a plain Object, without a cast.
        BasePresenter._lambda$closeSession$66(object);
    }
}
