/*
 * Binds a DefaultRegistrationService and an IDocumentCheque into a java.lang.Runnable. Each run
 * forwards both values to the static helper _lambda$copyCheque$12.
 */
package com.valrilix.kkt.model.services;

import com.valrilix.kkt.model.domainobjects.IDocumentCheque;

final /* synthetic */ class DefaultRegistrationService$$Lambda$18 implements Runnable {
    private final /* synthetic */ DefaultRegistrationService arg$1;
    private final /* synthetic */ IDocumentCheque arg$2;

    private DefaultRegistrationService$$Lambda$18(DefaultRegistrationService defaultRegistrationService, IDocumentCheque iDocumentCheque) {
        this.arg$1 = defaultRegistrationService;
        this.arg$2 = iDocumentCheque;
    }

    public static Runnable lambdaFactory$(DefaultRegistrationService defaultRegistrationService, IDocumentCheque iDocumentCheque) {
        return new DefaultRegistrationService$$Lambda$18(defaultRegistrationService, iDocumentCheque);
    }

    /**
     * Runnable.run declares no checked exceptions, so the helper it calls cannot throw one, and
     * this object fits any API that takes a plain Runnable.
     */
    @Override
    public void run() {
        DefaultRegistrationService._lambda$copyCheque$12(this.arg$1, this.arg$2);
    }
}
