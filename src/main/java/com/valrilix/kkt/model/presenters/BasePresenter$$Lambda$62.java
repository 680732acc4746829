/*
 * An RxJava Action that, when run, passes three values fixed at construction, namely the
 * presenter, an int and a CompletableObserver, to a static BasePresenter helper.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.CompletableObserver;
import io.reactivex.functions.Action;

final /* synthetic */ class BasePresenter$$Lambda$62 implements Action {
    private final CompletableObserver config;
    /**
     * Set once in the constructor, so every run of this Action sees the same number.
     */
    private final int position;
    private final BasePresenter presenter;

    private BasePresenter$$Lambda$62(BasePresenter basePresenter, int n, CompletableObserver deviceConfig) {
        this.presenter = basePresenter;
        this.position = n;
        this.config = deviceConfig;
    }

    public static Action lambdaFactory$(BasePresenter basePresenter, int n, CompletableObserver deviceConfig) {
        return new BasePresenter$$Lambda$62(basePresenter, n, deviceConfig);
    }

    @Override
    public void run() throws Exception {
        // The arguments go in the order presenter, int, observer, which differs from the field
        // declaration order.
        BasePresenter._lambda$removeAllDiscounts$69(this.presenter, this.position, this.config);
    }
}
