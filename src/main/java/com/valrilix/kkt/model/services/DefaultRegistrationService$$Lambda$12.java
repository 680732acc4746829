package com.valrilix.kkt.model.services;

import c.b.f.a_2;

/**
 * Calls openSaleCheque on the held service on each run. Only the service is captured, so every run
 * sees its current state.
 */
final /* synthetic */ class DefaultRegistrationService$$Lambda$12 implements a_2 {
    private final /* synthetic */ DefaultRegistrationService arg$1;

    private DefaultRegistrationService$$Lambda$12(DefaultRegistrationService defaultRegistrationService) {
        this.arg$1 = defaultRegistrationService;
    }

    public static a_2 lambdaFactory$(DefaultRegistrationService defaultRegistrationService) {
        return new DefaultRegistrationService$$Lambda$12(defaultRegistrationService);
    }

    @Override
    public void run() {
        this.arg$1.openSaleCheque();
    }
}
