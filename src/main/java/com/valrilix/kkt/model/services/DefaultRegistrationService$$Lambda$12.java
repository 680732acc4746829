/*
 * Exposes the captured DefaultRegistrationService's openSaleCheque method as an RxJava Action, so
 * it can be passed wherever an Action is expected.
 */
package com.valrilix.kkt.model.services;

import io.reactivex.functions.Action;

final /* synthetic */ class DefaultRegistrationService$$Lambda$12 implements Action {
    private final /* synthetic */ DefaultRegistrationService arg$1;

    private DefaultRegistrationService$$Lambda$12(DefaultRegistrationService defaultRegistrationService) {
        this.arg$1 = defaultRegistrationService;
    }

    public static Action lambdaFactory$(DefaultRegistrationService defaultRegistrationService) {
        return new DefaultRegistrationService$$Lambda$12(defaultRegistrationService);
    }

    @Override
    public void run() {
        // Calls the instance method directly rather than a static helper; each run makes exactly
        // one call.
        this.arg$1.openSaleCheque();
    }
}
