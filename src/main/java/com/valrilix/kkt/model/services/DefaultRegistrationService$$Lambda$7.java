/*
 * Binds a DefaultRegistrationService, a list, an IDocumentCheque and a Money value at creation.
 * When run as an RxJava Action, it passes them in that order to
 * DefaultRegistrationService._lambda$calculateDiscount$3.
 */
package com.valrilix.kkt.model.services;

import io.reactivex.functions.Action;

import com.valrilix.kkt.model.domainobjects.IDocumentCheque;
import com.valrilix.kkt.model.domainobjects.Money;

import java.util.List;

final /* synthetic */ class DefaultRegistrationService$$Lambda$7 implements Action {
    private final DefaultRegistrationService arg$1;
    private final List arg$2;
    private final IDocumentCheque arg$3;
    private final Money arg$4;

    private DefaultRegistrationService$$Lambda$7(DefaultRegistrationService defaultRegistrationService, List list, IDocumentCheque iDocumentCheque, Money money) {
        this.arg$1 = defaultRegistrationService;
        this.arg$2 = list;
        this.arg$3 = iDocumentCheque;
        this.arg$4 = money;
    }

    /**
     * The private constructor makes this factory the single entry point. Each call yields a
     * distinct Action over the given references, and the list is stored as passed rather than
     * copied by this class.
     */
    public static Action lambdaFactory$(DefaultRegistrationService defaultRegistrationService, List list, IDocumentCheque iDocumentCheque, Money money) {
        return new DefaultRegistrationService$$Lambda$7(defaultRegistrationService, list, iDocumentCheque, money);
    }

    @Override
    public void run() throws Exception {
        DefaultRegistrationService._lambda$calculateDiscount$3(this.arg$1, this.arg$2, this.arg$3, this.arg$4);
    }
}
