/*
 * Binds a DefaultRegistrationService and an int into an RxJava Action. Each run passes both values
 * to the static helper _lambda$removeAllDiscounts$13.
 */
package com.valrilix.kkt.model.services;

import io.reactivex.functions.Action;

final /* synthetic */ class DefaultRegistrationService$$Lambda$19 implements Action {
    private final /* synthetic */ DefaultRegistrationService arg$1;
    /**
     * A primitive copy fixed at creation; for example, a factory call with 0 makes every run pass
     * 0.
     */
    private final /* synthetic */ int arg$2;

    private DefaultRegistrationService$$Lambda$19(DefaultRegistrationService defaultRegistrationService, int i) {
        this.arg$1 = defaultRegistrationService;
        this.arg$2 = i;
    }

    public static Action lambdaFactory$(DefaultRegistrationService defaultRegistrationService, int i) {
        return new DefaultRegistrationService$$Lambda$19(defaultRegistrationService, i);
    }

    @Override
    public void run() throws Exception {
        DefaultRegistrationService._lambda$removeAllDiscounts$13(this.arg$1, this.arg$2);
    }
}
