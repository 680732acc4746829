/*
 * Binds a DefaultRegistrationService and an IDocumentCheque into an RxJava Action. Each run
 * forwards both to the static helper _lambda$openRefundCheque$26.
 */
package com.valrilix.kkt.model.services;

import io.reactivex.functions.Action;

import com.valrilix.kkt.model.domainobjects.IDocumentCheque;

final /* synthetic */ class DefaultRegistrationService$$Lambda$32 implements Action {
    private final /* synthetic */ DefaultRegistrationService arg$1;
    /**
     * Keeps the reference given to the factory, so the helper receives that same IDocumentCheque
     * object on every run, reflecting its state at that moment.
     */
    private final /* synthetic */ IDocumentCheque arg$2;

    private DefaultRegistrationService$$Lambda$32(DefaultRegistrationService defaultRegistrationService, IDocumentCheque iDocumentCheque) {
        this.arg$1 = defaultRegistrationService;
        this.arg$2 = iDocumentCheque;
    }

    public static Action lambdaFactory$(DefaultRegistrationService defaultRegistrationService, IDocumentCheque iDocumentCheque) {
        return new DefaultRegistrationService$$Lambda$32(defaultRegistrationService, iDocumentCheque);
    }

    @Override
    public void run() throws Exception {
        DefaultRegistrationService._lambda$openRefundCheque$26(this.arg$1, this.arg$2);
    }
}
