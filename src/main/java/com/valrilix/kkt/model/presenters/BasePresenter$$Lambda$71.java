/*
 * An RxJava Consumer that passes each emitted String to a static BasePresenter helper, together
 * with the presenter and an int index fixed at creation.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Consumer;

final /* synthetic */ class BasePresenter$$Lambda$71 implements Consumer {
    private final int index;
    private final BasePresenter presenter;

    private BasePresenter$$Lambda$71(BasePresenter basePresenter, int n) {
        this.presenter = basePresenter;
        // Because the index is captured here, every item this Consumer receives is handled with
        // the same index.
        this.index = n;
    }

    public static Consumer lambdaFactory$(BasePresenter basePresenter, int n) {
        return new BasePresenter$$Lambda$71(basePresenter, n);
    }

    @Override
    public void accept(Object object) throws Exception {
        BasePresenter._lambda$null$27(this.presenter, this.index, (String)object);
    }
}
