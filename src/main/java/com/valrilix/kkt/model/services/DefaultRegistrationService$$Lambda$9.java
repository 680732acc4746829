/*
 * Captures a DefaultRegistrationService and an IDataExchangeService and, when run as an RxJava
 * Action, calls DefaultRegistrationService._lambda$closeCheque$5 with them.
 */
package com.valrilix.kkt.model.services;

import io.reactivex.functions.Action;

final /* synthetic */ class DefaultRegistrationService$$Lambda$9 implements Action {
    private final DefaultRegistrationService arg$1;
    private final IDataExchangeService arg$2;

    private DefaultRegistrationService$$Lambda$9(DefaultRegistrationService defaultRegistrationService, IDataExchangeService iDataExchangeService) {
        this.arg$1 = defaultRegistrationService;
        this.arg$2 = iDataExchangeService;
    }

    public static Action lambdaFactory$(DefaultRegistrationService defaultRegistrationService, IDataExchangeService iDataExchangeService) {
        return new DefaultRegistrationService$$Lambda$9(defaultRegistrationService, iDataExchangeService);
    }

    @Override
    public void run() throws Exception {
        // Any exception thrown by the static method propagates out of run, which the RxJava Action
        // signature permits because it declares throws Exception.
        DefaultRegistrationService._lambda$closeCheque$5(this.arg$1, this.arg$2);
    }
}
