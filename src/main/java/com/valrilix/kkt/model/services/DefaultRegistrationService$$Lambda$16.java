/*
 * Packs a DefaultRegistrationService, an int and a Money into an RxJava Action. Its run method
 * passes all three, in constructor order, to the static helper _lambda$editPriceOfBuy$10.
 */
package com.valrilix.kkt.model.services;

import io.reactivex.functions.Action;

import com.valrilix.kkt.model.domainobjects.Money;

final /* synthetic */ class DefaultRegistrationService$$Lambda$16 implements Action {
    private final /* synthetic */ DefaultRegistrationService arg$1;
    private final /* synthetic */ int arg$2;
    /**
     * Stored by reference, not copied, so the helper receives the same Money object that was
     * handed to the factory.
     */
    private final /* synthetic */ Money arg$3;

    private DefaultRegistrationService$$Lambda$16(DefaultRegistrationService defaultRegistrationService, int i, Money money) {
        this.arg$1 = defaultRegistrationService;
        this.arg$2 = i;
        this.arg$3 = money;
    }

    public static Action lambdaFactory$(DefaultRegistrationService defaultRegistrationService, int i, Money money) {
        return new DefaultRegistrationService$$Lambda$16(defaultRegistrationService, i, money);
    }

    @Override
    public void run() throws Exception {
        // Argument order must match the helper's signature. For example, lambdaFactory$(s, 3, m)
        // leads to the call _lambda$editPriceOfBuy$10(s, 3, m).
        DefaultRegistrationService._lambda$editPriceOfBuy$10(this.arg$1, this.arg$2, this.arg$3);
    }
}
