/*
 * Binds a DefaultRegistrationService and an int into an RxJava Action. Running it calls the static
 * helper _lambda$reversal$8 with both values as they were when the factory was called.
 */
package com.valrilix.kkt.model.services;

import io.reactivex.functions.Action;

final /* synthetic */ class DefaultRegistrationService$$Lambda$13 implements Action {
    private final /* synthetic */ DefaultRegistrationService arg$1;
    /**
     * A primitive copy taken at creation, so the same number is passed on every run.
     */
    private final /* synthetic */ int arg$2;

    private DefaultRegistrationService$$Lambda$13(DefaultRegistrationService defaultRegistrationService, int i) {
        this.arg$1 = defaultRegistrationService;
        this.arg$2 = i;
    }

    public static Action lambdaFactory$(DefaultRegistrationService defaultRegistrationService, int i) {
        return new DefaultRegistrationService$$Lambda$13(defaultRegistrationService, i);
    }

    @Override
    public void run() throws Exception {
        DefaultRegistrationService._lambda$reversal$8(this.arg$1, this.arg$2);
    }
}
