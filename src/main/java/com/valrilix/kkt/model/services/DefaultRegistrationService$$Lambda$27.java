/*
 * Packs a DefaultRegistrationService, an IDocumentCheque, a double and a boolean into an RxJava
 * Action. Each run forwards them, in that order, to the static helper _lambda$manualDiscount$21.
 */
package com.valrilix.kkt.model.services;

import io.reactivex.functions.Action;

import com.valrilix.kkt.model.domainobjects.IDocumentCheque;

final /* synthetic */ class DefaultRegistrationService$$Lambda$27 implements Action {
    private final /* synthetic */ DefaultRegistrationService arg$1;
    private final /* synthetic */ IDocumentCheque arg$2;
    /**
     * Unlike DefaultRegistrationService$$Lambda$25, no int is captured, so the double directly
     * follows the cheque.
     */
    private final /* synthetic */ double arg$3;
    private final /* synthetic */ boolean arg$4;

    private DefaultRegistrationService$$Lambda$27(DefaultRegistrationService defaultRegistrationService, IDocumentCheque iDocumentCheque, double d, boolean z) {
        this.arg$1 = defaultRegistrationService;
        this.arg$2 = iDocumentCheque;
        this.arg$3 = d;
        this.arg$4 = z;
    }

    public static Action lambdaFactory$(DefaultRegistrationService defaultRegistrationService, IDocumentCheque iDocumentCheque, double d, boolean z) {
        return new DefaultRegistrationService$$Lambda$27(defaultRegistrationService, iDocumentCheque, d, z);
    }

    @Override
    public void run() throws Exception {
        // For example, lambdaFactory$(s, c, 5.0, true) followed by run() calls
        // _lambda$manualDiscount$21(s, c, 5.0, true).
        DefaultRegistrationService._lambda$manualDiscount$21(this.arg$1, this.arg$2, this.arg$3, this.arg$4);
    }
}
