/*
 * Packs a DefaultRegistrationService, an IDocumentCheque, an int, a double and a boolean into an
 * RxJava Action. Each run forwards all five, in constructor order, to the static helper
 * _lambda$manualDiscount$19.
 */
package com.valrilix.kkt.model.services;

import io.reactivex.functions.Action;

import com.valrilix.kkt.model.domainobjects.IDocumentCheque;

final /* synthetic */ class DefaultRegistrationService$$Lambda$25 implements Action {
    private final /* synthetic */ DefaultRegistrationService arg$1;
    private final /* synthetic */ IDocumentCheque arg$2;
    private final /* synthetic */ int arg$3;
    /**
     * A primitive copy, so the exact double given to the factory is passed unchanged on every run.
     */
    private final /* synthetic */ double arg$4;
    private final /* synthetic */ boolean arg$5;

    private DefaultRegistrationService$$Lambda$25(DefaultRegistrationService defaultRegistrationService, IDocumentCheque iDocumentCheque, int i, double d, boolean z) {
        this.arg$1 = defaultRegistrationService;
        this.arg$2 = iDocumentCheque;
        this.arg$3 = i;
        this.arg$4 = d;
        this.arg$5 = z;
    }

    public static Action lambdaFactory$(DefaultRegistrationService defaultRegistrationService, IDocumentCheque iDocumentCheque, int i, double d, boolean z) {
        return new DefaultRegistrationService$$Lambda$25(defaultRegistrationService, iDocumentCheque, i, d, z);
    }

    @Override
    public void run() throws Exception {
        // The argument order matches the factory's. For example, lambdaFactory$(s, c, 2, 10.0,
        // true) followed by run() calls _lambda$manualDiscount$19(s, c, 2, 10.0, true).
        DefaultRegistrationService._lambda$manualDiscount$19(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5);
    }
}
