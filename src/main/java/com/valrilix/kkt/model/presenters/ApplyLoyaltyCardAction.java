package com.valrilix.kkt.model.presenters;

import c.b.f.a_2;

final class ApplyLoyaltyCardAction implements a_2 {

    /**
     * Stateless, so create() always returns this single shared instance.
     */
    private static final ApplyLoyaltyCardAction instance = new ApplyLoyaltyCardAction();

    private ApplyLoyaltyCardAction() {

    }

    public static a_2 create() {
        return instance;
    }

    @Override
    public void run() throws Exception {
        BasePresenter._lambda$applyLoyaltyCard$22();
    }
}
