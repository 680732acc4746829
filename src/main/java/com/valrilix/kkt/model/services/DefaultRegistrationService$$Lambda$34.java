package com.valrilix.kkt.model.services;

import c.b.f.a_2;

/**
 * Captures only the service and calls _lambda$cashIncome$28 on each run. Exceptions from it reach
 * the caller.
 */
final /* synthetic */ class DefaultRegistrationService$$Lambda$34 implements a_2 {
    private final /* synthetic */ DefaultRegistrationService arg$1;

    private DefaultRegistrationService$$Lambda$34(DefaultRegistrationService defaultRegistrationService) {
        this.arg$1 = defaultRegistrationService;
    }

    public static a_2 lambdaFactory$(DefaultRegistrationService defaultRegistrationService) {
        return new DefaultRegistrationService$$Lambda$34(defaultRegistrationService);
    }

    @Override
    public void run() throws Exception {
        DefaultRegistrationService._lambda$cashIncome$28(this.arg$1);
    }
}
