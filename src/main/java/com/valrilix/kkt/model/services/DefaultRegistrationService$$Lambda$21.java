/*
 * Binds a DefaultRegistrationService and an int into an RxJava Action. Each run forwards both
 * values to the static helper _lambda$removeLastDiscount$15.
 */
package com.valrilix.kkt.model.services;

import io.reactivex.functions.Action;

final /* synthetic */ class DefaultRegistrationService$$Lambda$21 implements Action {
    private final /* synthetic */ DefaultRegistrationService arg$1;
    /**
     * Copied at creation; for example, a factory call with 4 makes every run pass 4, whatever
     * happens later to the caller's variables.
     */
    private final /* synthetic */ int arg$2;

    private DefaultRegistrationService$$Lambda$21(DefaultRegistrationService defaultRegistrationService, int i) {
        this.arg$1 = defaultRegistrationService;
        this.arg$2 = i;
    }

    public static Action lambdaFactory$(DefaultRegistrationService defaultRegistrationService, int i) {
        return new DefaultRegistrationService$$Lambda$21(defaultRegistrationService, i);
    }

    @Override
    public void run() throws Exception {
        DefaultRegistrationService._lambda$removeLastDiscount$15(this.arg$1, this.arg$2);
    }
}
