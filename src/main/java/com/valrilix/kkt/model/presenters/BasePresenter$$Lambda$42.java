/*
 * An RxJava Action that calls beginRegistration on the presenter captured at construction each
 * time it runs.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Action;

final /* synthetic */ class BasePresenter$$Lambda$42 implements Action {
    private final BasePresenter presenter;

    private BasePresenter$$Lambda$42(BasePresenter basePresenter) {
        this.presenter = basePresenter;
    }

    /**
     * Every call builds a new Action bound to the given presenter.
     */
    public static Action lambdaFactory$(BasePresenter basePresenter) {
        return new BasePresenter$$Lambda$42(basePresenter);
    }

    @Override
    public void run() {
        this.presenter.beginRegistration();
    }
}
