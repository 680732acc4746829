package com.valrilix.kkt.model.services;

import c.b.d_2;
import c.b.f_2;

final /* synthetic */ class DefaultRegistrationService$$Lambda$29 implements f_2 {
    private final /* synthetic */ DefaultRegistrationService arg$1;

    private DefaultRegistrationService$$Lambda$29(DefaultRegistrationService defaultRegistrationService) {
        this.arg$1 = defaultRegistrationService;
    }

    public static f_2 lambdaFactory$(DefaultRegistrationService defaultRegistrationService) {
        return new DefaultRegistrationService$$Lambda$29(defaultRegistrationService);
    }

    @Override
    public void subscribe(d_2 emitter) throws Exception {
        DefaultRegistrationService._lambda$updateChequeNumber$24(this.arg$1, emitter);
    }
}
