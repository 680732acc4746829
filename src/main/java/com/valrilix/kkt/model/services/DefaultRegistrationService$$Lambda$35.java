/*
 * Packs a DefaultRegistrationService, a Money and an IDataExchangeService into an RxJava Action.
 * Each run forwards the three values, in that order, to the static helper _lambda$cashFlow$29.
 */
package com.valrilix.kkt.model.services;

import io.reactivex.functions.Action;

import com.valrilix.kkt.model.domainobjects.Money;

final /* synthetic */ class DefaultRegistrationService$$Lambda$35 implements Action {
    private final /* synthetic */ DefaultRegistrationService arg$1;
    private final /* synthetic */ Money arg$2;
    /**
     * Stored as given, with no copy, so the helper works with the same IDataExchangeService object
     * the factory received.
     */
    private final /* synthetic */ IDataExchangeService arg$3;

    private DefaultRegistrationService$$Lambda$35(DefaultRegistrationService defaultRegistrationService, Money money, IDataExchangeService iDataExchangeService) {
        this.arg$1 = defaultRegistrationService;
        this.arg$2 = money;
        this.arg$3 = iDataExchangeService;
    }

    public static Action lambdaFactory$(DefaultRegistrationService defaultRegistrationService, Money money, IDataExchangeService iDataExchangeService) {
        return new DefaultRegistrationService$$Lambda$35(defaultRegistrationService, money, iDataExchangeService);
    }

    @Override
    public void run() throws Exception {
        // For example, lambdaFactory$(s, m, x) followed by run() calls _lambda$cashFlow$29(s, m,
        // x); the fields must stay in this order to match the helper.
        DefaultRegistrationService._lambda$cashFlow$29(this.arg$1, this.arg$2, this.arg$3);
    }
}
