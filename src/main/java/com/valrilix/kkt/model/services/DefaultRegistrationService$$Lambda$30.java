/*
 * Wraps a DefaultRegistrationService as an RxJava Action. Each run passes the service to the
 * static helper _lambda$updateChequeNumber$25.
 */
package com.valrilix.kkt.model.services;

import io.reactivex.functions.Action;

final /* synthetic */ class DefaultRegistrationService$$Lambda$30 implements Action {
    private final /* synthetic */ DefaultRegistrationService arg$1;

    private DefaultRegistrationService$$Lambda$30(DefaultRegistrationService defaultRegistrationService) {
        this.arg$1 = defaultRegistrationService;
    }

    public static Action lambdaFactory$(DefaultRegistrationService defaultRegistrationService) {
        return new DefaultRegistrationService$$Lambda$30(defaultRegistrationService);
    }

    @Override
    public void run() throws Exception {
        DefaultRegistrationService._lambda$updateChequeNumber$25(this.arg$1);
    }
}
