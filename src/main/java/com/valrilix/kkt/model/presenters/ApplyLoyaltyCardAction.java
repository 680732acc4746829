/*
 * Stateless Action that calls the static BasePresenter._lambda$applyLoyaltyCard$22 with no
 * arguments, so create hands out one shared instance.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Action;

final class ApplyLoyaltyCardAction implements Action {

    /**
     * Built once when the class loads, so every call to create returns this same object.
     */
    private static final ApplyLoyaltyCardAction instance = new ApplyLoyaltyCardAction();

    private ApplyLoyaltyCardAction() {

    }

    public static Action create() {
        return instance;
    }

    @Override
    public void run() throws Exception {
        BasePresenter._lambda$applyLoyaltyCard$22();
    }
}
