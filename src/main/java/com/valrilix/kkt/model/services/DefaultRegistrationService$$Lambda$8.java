/*
 * Carries a DefaultRegistrationService, a Buyable and a Quantity and, as an RxJava Action,
 * forwards them to DefaultRegistrationService._lambda$addBuy$4 when run.
 */
package com.valrilix.kkt.model.services;

import io.reactivex.functions.Action;

import com.valrilix.kkt.model.domainobjects.Buyable;
import com.valrilix.kkt.model.domainobjects.Quantity;

final /* synthetic */ class DefaultRegistrationService$$Lambda$8 implements Action {
    private final DefaultRegistrationService arg$1;
    private final Buyable arg$2;
    private final Quantity arg$3;

    private DefaultRegistrationService$$Lambda$8(DefaultRegistrationService defaultRegistrationService, Buyable buyable, Quantity quantity) {
        this.arg$1 = defaultRegistrationService;
        this.arg$2 = buyable;
        this.arg$3 = quantity;
    }

    public static Action lambdaFactory$(DefaultRegistrationService defaultRegistrationService, Buyable buyable, Quantity quantity) {
        return new DefaultRegistrationService$$Lambda$8(defaultRegistrationService, buyable, quantity);
    }

    @Override
    public void run() throws Exception {
        // The fields are final and set once in the constructor, so running the same Action more
        // than once calls the target again with the same Buyable and Quantity.
        DefaultRegistrationService._lambda$addBuy$4(this.arg$1, this.arg$2, this.arg$3);
    }
}
