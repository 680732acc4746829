/*
 * Wraps a DefaultRegistrationService as an RxJava Action. Each run passes only the service to the
 * static helper _lambda$removeLastDiscount$16.
 */
package com.valrilix.kkt.model.services;

import io.reactivex.functions.Action;

final /* synthetic */ class DefaultRegistrationService$$Lambda$22 implements Action {
    private final /* synthetic */ DefaultRegistrationService arg$1;

    private DefaultRegistrationService$$Lambda$22(DefaultRegistrationService defaultRegistrationService) {
        this.arg$1 = defaultRegistrationService;
    }

    public static Action lambdaFactory$(DefaultRegistrationService defaultRegistrationService) {
        return new DefaultRegistrationService$$Lambda$22(defaultRegistrationService);
    }

    @Override
    public void run() throws Exception {
        DefaultRegistrationService._lambda$removeLastDiscount$16(this.arg$1);
    }
}
