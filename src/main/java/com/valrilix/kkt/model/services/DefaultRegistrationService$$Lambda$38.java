/*
 * Captures a single DefaultRegistrationService and, when run as an RxJava Action, calls
 * DefaultRegistrationService._lambda$checueCorrection$33 with it.
 */
package com.valrilix.kkt.model.services;

import io.reactivex.functions.Action;

final /* synthetic */ class DefaultRegistrationService$$Lambda$38 implements Action {
    private final DefaultRegistrationService arg$1;

    private DefaultRegistrationService$$Lambda$38(DefaultRegistrationService defaultRegistrationService) {
        this.arg$1 = defaultRegistrationService;
    }

    /**
     * Returns a fresh instance on each call rather than a shared one, because each instance wraps
     * its own service reference.
     */
    public static Action lambdaFactory$(DefaultRegistrationService defaultRegistrationService) {
        return new DefaultRegistrationService$$Lambda$38(defaultRegistrationService);
    }

    @Override
    public void run() throws Exception {
        DefaultRegistrationService._lambda$checueCorrection$33(this.arg$1);
    }
}
