/*
 * Binds a DefaultRegistrationService and an IDataExchangeService into an RxJava Action. Each run
 * passes both, in that order, to the static helper _lambda$cancelCheque$9.
 */
package com.valrilix.kkt.model.services;

import io.reactivex.functions.Action;

final /* synthetic */ class DefaultRegistrationService$$Lambda$14 implements Action {
    private final /* synthetic */ DefaultRegistrationService arg$1;
    /**
     * Keeps the very IDataExchangeService reference the factory received, without copying it, so
     * the helper sees that object as it is when the action runs.
     */
    private final /* synthetic */ IDataExchangeService arg$2;

    private DefaultRegistrationService$$Lambda$14(DefaultRegistrationService defaultRegistrationService, IDataExchangeService iDataExchangeService) {
        this.arg$1 = defaultRegistrationService;
        this.arg$2 = iDataExchangeService;
    }

    public static Action lambdaFactory$(DefaultRegistrationService defaultRegistrationService, IDataExchangeService iDataExchangeService) {
        return new DefaultRegistrationService$$Lambda$14(defaultRegistrationService, iDataExchangeService);
    }

    @Override
    public void run() throws Exception {
        DefaultRegistrationService._lambda$cancelCheque$9(this.arg$1, this.arg$2);
    }
}
