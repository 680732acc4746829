/*
 * An RxJava error Consumer that calls showError directly on the presenter captured at creation for
 * each received Throwable.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Consumer;

final /* synthetic */ class BasePresenter$$Lambda$72 implements Consumer {
    private final BasePresenter presenter;

    private BasePresenter$$Lambda$72(BasePresenter basePresenter) {
        this.presenter = basePresenter;
    }

    public static Consumer lambdaFactory$(BasePresenter basePresenter) {
        return new BasePresenter$$Lambda$72(basePresenter);
    }

    @Override
    public void accept(Object object) {
        // The item must be a Throwable, or this cast throws ClassCastException.
        this.presenter.showError((Throwable)object);
    }
}
