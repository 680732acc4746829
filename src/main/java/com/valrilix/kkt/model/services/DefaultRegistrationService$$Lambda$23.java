/*
 * Packs a DefaultRegistrationService, an int and an IDiscount into an RxJava Action. Each run
 * passes them, in that order, to the static helper _lambda$fixedDiscount$17.
 */
package com.valrilix.kkt.model.services;

import io.reactivex.functions.Action;

import com.valrilix.kkt.model.domainobjects.IDiscount;

final /* synthetic */ class DefaultRegistrationService$$Lambda$23 implements Action {
    private final /* synthetic */ DefaultRegistrationService arg$1;
    private final /* synthetic */ int arg$2;
    /**
     * The IDiscount reference is kept as given, not copied.
     */
    private final /* synthetic */ IDiscount arg$3;

    private DefaultRegistrationService$$Lambda$23(DefaultRegistrationService defaultRegistrationService, int i, IDiscount iDiscount) {
        this.arg$1 = defaultRegistrationService;
        this.arg$2 = i;
        this.arg$3 = iDiscount;
    }

    public static Action lambdaFactory$(DefaultRegistrationService defaultRegistrationService, int i, IDiscount iDiscount) {
        return new DefaultRegistrationService$$Lambda$23(defaultRegistrationService, i, iDiscount);
    }

    @Override
    public void run() throws Exception {
        // For example, lambdaFactory$(s, 2, d) followed by run() calls _lambda$fixedDiscount$17(s,
        // 2, d); the int always sits between the service and the discount.
        DefaultRegistrationService._lambda$fixedDiscount$17(this.arg$1, this.arg$2, this.arg$3);
    }
}
