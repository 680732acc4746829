package com.valrilix.kkt.model.services;

import c.b.f.a_2;

/**
 * Holds the service and calls _lambda$closeCheque$6 on it when run. Any exception from that method
 * reaches the caller unchanged.
 */
final /* synthetic */ class DefaultRegistrationService$$Lambda$10 implements a_2 {
    private final /* synthetic */ DefaultRegistrationService arg$1;

    private DefaultRegistrationService$$Lambda$10(DefaultRegistrationService defaultRegistrationService) {
        this.arg$1 = defaultRegistrationService;
    }

    public static a_2 lambdaFactory$(DefaultRegistrationService defaultRegistrationService) {
        return new DefaultRegistrationService$$Lambda$10(defaultRegistrationService);
    }

    @Override
    public void run() throws Exception {
        DefaultRegistrationService._lambda$closeCheque$6(this.arg$1);
    }
}
