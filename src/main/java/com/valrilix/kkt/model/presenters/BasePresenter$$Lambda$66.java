/*
 * An RxJava Action that, when run, passes the presenter and an IBankTerminal, both captured at
 * construction, to a static BasePresenter helper.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Action;

import com.valrilix.kkt.model.pluggabledevices.IBankTerminal;

final /* synthetic */ class BasePresenter$$Lambda$66 implements Action {
    private final BasePresenter presenter;
    /**
     * The terminal is fixed when the Action is built, so repeated runs always work with the same
     * IBankTerminal instance.
     */
    private final IBankTerminal terminal;

    private BasePresenter$$Lambda$66(BasePresenter basePresenter, IBankTerminal iBankTerminal) {
        this.presenter = basePresenter;
        this.terminal = iBankTerminal;
    }

    public static Action lambdaFactory$(BasePresenter basePresenter, IBankTerminal iBankTerminal) {
        return new BasePresenter$$Lambda$66(basePresenter, iBankTerminal);
    }

    @Override
    public void run() throws Exception {
        // The presenter is passed first, then the terminal.
        BasePresenter._lambda$null$59(this.presenter, this.terminal);
    }
}
