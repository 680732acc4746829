package com.valrilix.kkt.model.services;

import c.b.f.a_2;

/**
 * Captures only the service and calls _lambda$updateChequeNumber$25 on each run. Exceptions from
 * that method reach the caller.
 */
final /* synthetic */ class DefaultRegistrationService$$Lambda$30 implements a_2 {
    private final /* synthetic */ DefaultRegistrationService arg$1;

    private DefaultRegistrationService$$Lambda$30(DefaultRegistrationService defaultRegistrationService) {
        this.arg$1 = defaultRegistrationService;
    }

    public static a_2 lambdaFactory$(DefaultRegistrationService defaultRegistrationService) {
        return new DefaultRegistrationService$$Lambda$30(defaultRegistrationService);
    }

    @Override
    public void run() throws Exception {
        DefaultRegistrationService._lambda$updateChequeNumber$25(this.arg$1);
    }
}
