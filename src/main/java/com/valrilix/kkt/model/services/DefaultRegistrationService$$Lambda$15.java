/*
 * Exposes the captured service's openSaleCheque method as an RxJava Action; it does the same work
 * as the Action built by DefaultRegistrationService$$Lambda$12.
 */
package com.valrilix.kkt.model.services;

import io.reactivex.functions.Action;

final /* synthetic */ class DefaultRegistrationService$$Lambda$15 implements Action {
    private final /* synthetic */ DefaultRegistrationService arg$1;

    private DefaultRegistrationService$$Lambda$15(DefaultRegistrationService defaultRegistrationService) {
        this.arg$1 = defaultRegistrationService;
    }

    public static Action lambdaFactory$(DefaultRegistrationService defaultRegistrationService) {
        return new DefaultRegistrationService$$Lambda$15(defaultRegistrationService);
    }

    @Override
    public void run() {
        // Each run makes one call to openSaleCheque on the instance captured by the factory.
        this.arg$1.openSaleCheque();
    }
}
