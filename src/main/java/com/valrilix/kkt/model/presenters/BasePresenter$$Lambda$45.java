/*
 * A stateless RxJava Action that calls a static BasePresenter helper. It captures nothing, so one
 * instance is shared.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Action;

final /* synthetic */ class BasePresenter$$Lambda$45 implements Action {
    private static final BasePresenter$$Lambda$45 instance = new BasePresenter$$Lambda$45();

    private BasePresenter$$Lambda$45() {
    }

    public static Action lambdaFactory$() {
        // Returns the same object on every call.
        return instance;
    }

    @Override
    public void run() throws Exception {
        BasePresenter._lambda$asyncDisconnectAllDevices$47();
    }
}
