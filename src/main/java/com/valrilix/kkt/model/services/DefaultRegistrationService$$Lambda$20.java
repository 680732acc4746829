/*
 * Wraps a DefaultRegistrationService as an RxJava Action. Each run passes the service to the
 * static helper _lambda$removeAllDiscounts$14; no other state is captured.
 */
package com.valrilix.kkt.model.services;

import io.reactivex.functions.Action;

final /* synthetic */ class DefaultRegistrationService$$Lambda$20 implements Action {
    private final /* synthetic */ DefaultRegistrationService arg$1;

    private DefaultRegistrationService$$Lambda$20(DefaultRegistrationService defaultRegistrationService) {
        this.arg$1 = defaultRegistrationService;
    }

    public static Action lambdaFactory$(DefaultRegistrationService defaultRegistrationService) {
        return new DefaultRegistrationService$$Lambda$20(defaultRegistrationService);
    }

    @Override
    public void run() throws Exception {
        DefaultRegistrationService._lambda$removeAllDiscounts$14(this.arg$1);
    }
}
