/*
 * Packs a DefaultRegistrationService, an IDocumentCheque, a Money and a boolean into an RxJava
 * Action. Each run forwards the four values, in constructor order, to the static helper
 * _lambda$manualDiscount$22.
 */
package com.valrilix.kkt.model.services;

import io.reactivex.functions.Action;

import com.valrilix.kkt.model.domainobjects.IDocumentCheque;
import com.valrilix.kkt.model.domainobjects.Money;

final /* synthetic */ class DefaultRegistrationService$$Lambda$28 implements Action {
    private final /* synthetic */ DefaultRegistrationService arg$1;
    private final /* synthetic */ IDocumentCheque arg$2;
    /**
     * A reference to the Money given to the factory; no copy is made, so the helper sees that
     * object as it is at run time.
     */
    private final /* synthetic */ Money arg$3;
    private final /* synthetic */ boolean arg$4;

    private DefaultRegistrationService$$Lambda$28(DefaultRegistrationService defaultRegistrationService, IDocumentCheque iDocumentCheque, Money money, boolean z) {
        this.arg$1 = defaultRegistrationService;
        this.arg$2 = iDocumentCheque;
        this.arg$3 = money;
        this.arg$4 = z;
    }

    public static Action lambdaFactory$(DefaultRegistrationService defaultRegistrationService, IDocumentCheque iDocumentCheque, Money money, boolean z) {
        return new DefaultRegistrationService$$Lambda$28(defaultRegistrationService, iDocumentCheque, money, z);
    }

    @Override
    public void run() throws Exception {
        // For example, lambdaFactory$(s, c, m, false) followed by run() calls
        // _lambda$manualDiscount$22(s, c, m, false).
        DefaultRegistrationService._lambda$manualDiscount$22(this.arg$1, this.arg$2, this.arg$3, this.arg$4);
    }
}
