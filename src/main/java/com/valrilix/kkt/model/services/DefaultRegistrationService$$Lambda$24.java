/*
 * Binds a DefaultRegistrationService and an IDiscount into an RxJava Action. Each run hands both
 * to the static helper _lambda$fixedDiscount$18.
 */
package com.valrilix.kkt.model.services;

import io.reactivex.functions.Action;

import com.valrilix.kkt.model.domainobjects.IDiscount;

final /* synthetic */ class DefaultRegistrationService$$Lambda$24 implements Action {
    private final /* synthetic */ DefaultRegistrationService arg$1;
    /**
     * Holds the very IDiscount object given to the factory, so the helper sees that object as it
     * is when run executes.
     */
    private final /* synthetic */ IDiscount arg$2;

    private DefaultRegistrationService$$Lambda$24(DefaultRegistrationService defaultRegistrationService, IDiscount iDiscount) {
        this.arg$1 = defaultRegistrationService;
        this.arg$2 = iDiscount;
    }

    public static Action lambdaFactory$(DefaultRegistrationService defaultRegistrationService, IDiscount iDiscount) {
        return new DefaultRegistrationService$$Lambda$24(defaultRegistrationService, iDiscount);
    }

    @Override
    public void run() throws Exception {
        DefaultRegistrationService._lambda$fixedDiscount$18(this.arg$1, this.arg$2);
    }
}
