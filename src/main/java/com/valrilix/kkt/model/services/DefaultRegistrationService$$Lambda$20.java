package com.valrilix.kkt.model.services;

import c.b.f.a_2;

/**
 * Captures only the service, unlike the int-carrying variant, so _lambda$removeAllDiscounts$14
 * gets no per-call value.
 */
final /* synthetic */ class DefaultRegistrationService$$Lambda$20 implements a_2 {
    private final /* synthetic */ DefaultRegistrationService arg$1;

    private DefaultRegistrationService$$Lambda$20(DefaultRegistrationService defaultRegistrationService) {
        this.arg$1 = defaultRegistrationService;
    }

    public static a_2 lambdaFactory$(DefaultRegistrationService defaultRegistrationService) {
        return new DefaultRegistrationService$$Lambda$20(defaultRegistrationService);
    }

    @Override
    public void run() throws Exception {
        DefaultRegistrationService._lambda$removeAllDiscounts$14(this.arg$1);
    }
}
