/*
 * Holds a DefaultRegistrationService, a DocumentChequeCorrection and an IDataExchangeService
 * captured at creation. When an RxJava caller runs it as an Action, it passes all three unchanged
 * to DefaultRegistrationService._lambda$checueCorrection$32.
 */
package com.valrilix.kkt.model.services;

import io.reactivex.functions.Action;

import com.valrilix.kkt.model.domainobjects.DocumentChequeCorrection;

final /* synthetic */ class DefaultRegistrationService$$Lambda$37 implements Action {
    private final DefaultRegistrationService arg$1;
    private final DocumentChequeCorrection arg$2;
    private final IDataExchangeService arg$3;

    private DefaultRegistrationService$$Lambda$37(DefaultRegistrationService defaultRegistrationService, DocumentChequeCorrection documentChequeCorrection, IDataExchangeService iDataExchangeService) {
        this.arg$1 = defaultRegistrationService;
        this.arg$2 = documentChequeCorrection;
        this.arg$3 = iDataExchangeService;
    }

    /**
     * The constructor is private, so this is the only way to build an instance. Each call creates
     * a new object, so every Action returned carries its own captured triple.
     */
    public static Action lambdaFactory$(DefaultRegistrationService defaultRegistrationService, DocumentChequeCorrection documentChequeCorrection, IDataExchangeService iDataExchangeService) {
        return new DefaultRegistrationService$$Lambda$37(defaultRegistrationService, documentChequeCorrection, iDataExchangeService);
    }

    @Override
    public void run() throws Exception {
        DefaultRegistrationService._lambda$checueCorrection$32(this.arg$1, this.arg$2, this.arg$3);
    }
}
