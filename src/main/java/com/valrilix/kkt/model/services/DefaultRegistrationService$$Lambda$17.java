/*
 * Packs a DefaultRegistrationService, an int and a Quantity into an RxJava Action. Each run
 * forwards them unchanged, in that order, to the static helper _lambda$editQuantityOfBuy$11.
 */
package com.valrilix.kkt.model.services;

import io.reactivex.functions.Action;

import com.valrilix.kkt.model.domainobjects.Quantity;

final /* synthetic */ class DefaultRegistrationService$$Lambda$17 implements Action {
    private final /* synthetic */ DefaultRegistrationService arg$1;
    private final /* synthetic */ int arg$2;
    /**
     * Holds the Quantity reference given to the factory; no copy is made here.
     */
    private final /* synthetic */ Quantity arg$3;

    private DefaultRegistrationService$$Lambda$17(DefaultRegistrationService defaultRegistrationService, int i, Quantity quantity) {
        this.arg$1 = defaultRegistrationService;
        this.arg$2 = i;
        this.arg$3 = quantity;
    }

    public static Action lambdaFactory$(DefaultRegistrationService defaultRegistrationService, int i, Quantity quantity) {
        return new DefaultRegistrationService$$Lambda$17(defaultRegistrationService, i, quantity);
    }

    @Override
    public void run() throws Exception {
        // For example, lambdaFactory$(s, 1, q) followed by run() calls
        // _lambda$editQuantityOfBuy$11(s, 1, q).
        DefaultRegistrationService._lambda$editQuantityOfBuy$11(this.arg$1, this.arg$2, this.arg$3);
    }
}
