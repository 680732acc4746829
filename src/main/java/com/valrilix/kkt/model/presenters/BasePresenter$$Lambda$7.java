/*
 * An RxJava Action that, when run, passes the presenter captured at construction to a static
 * BasePresenter helper.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Action;

final /* synthetic */ class BasePresenter$$Lambda$7 implements Action {
    private final BasePresenter presenter;

    private BasePresenter$$Lambda$7(BasePresenter basePresenter) {
        this.presenter = basePresenter;
    }

    /**
     * Every call builds a new Action bound to the given presenter, so no instance is shared
     * between presenters.
     */
    public static Action lambdaFactory$(BasePresenter basePresenter) {
        return new BasePresenter$$Lambda$7(basePresenter);
    }

    @Override
    public void run() throws Exception {
        BasePresenter._lambda$registrationClose$8(this.presenter);
    }
}
