/*
 * Packs a DefaultRegistrationService, an IDocumentCheque, an int, a Money and a boolean into an
 * RxJava Action. Each run forwards all five, in constructor order, to the static helper
 * _lambda$manualDiscount$20.
 */
package com.valrilix.kkt.model.services;

import io.reactivex.functions.Action;

import com.valrilix.kkt.model.domainobjects.IDocumentCheque;
import com.valrilix.kkt.model.domainobjects.Money;

final /* synthetic */ class DefaultRegistrationService$$Lambda$26 implements Action {
    private final /* synthetic */ DefaultRegistrationService arg$1;
    private final /* synthetic */ IDocumentCheque arg$2;
    private final /* synthetic */ int arg$3;
    /**
     * Stored by reference; the helper receives the same Money object that was given to the
     * factory, not a copy.
     */
    private final /* synthetic */ Money arg$4;
    private final /* synthetic */ boolean arg$5;

    private DefaultRegistrationService$$Lambda$26(DefaultRegistrationService defaultRegistrationService, IDocumentCheque iDocumentCheque, int i, Money money, boolean z) {
        this.arg$1 = defaultRegistrationService;
        this.arg$2 = iDocumentCheque;
        this.arg$3 = i;
        this.arg$4 = money;
        this.arg$5 = z;
    }

    public static Action lambdaFactory$(DefaultRegistrationService defaultRegistrationService, IDocumentCheque iDocumentCheque, int i, Money money, boolean z) {
        return new DefaultRegistrationService$$Lambda$26(defaultRegistrationService, iDocumentCheque, i, money, z);
    }

    @Override
    public void run() throws Exception {
        // For example, lambdaFactory$(s, c, 1, m, false) followed by run() calls
        // _lambda$manualDiscount$20(s, c, 1, m, false). Any reordering of the fields here would
        // have to match the helper's parameter list.
        DefaultRegistrationService._lambda$manualDiscount$20(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5);
    }
}
