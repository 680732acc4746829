/*
 * Reacts to a chosen buyable: in create-good mode it opens that good's inspection view, and
 * otherwise it switches to registration and adds the item as a purchase.
 */
package com.valrilix.kkt.model.presenters;

import com.valrilix.kkt.model.domainobjects.Buyable;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BuyableSelectorPresenter extends BasePresenter {

    @Inject
   BuyableSelectorPresenter() {
    }

    public void onSelectBuyable(Buyable buyable) {
        if(isCreateGoodMode()) {
            getViewService().showInspectGood(buyable.getGoodCode(), true);
        } else {
            // The registration view is shown before addBuy runs, so the purchase is added once
            // that screen has been requested.
            getViewService().showRegistration();
            super.addBuy(buyable);
        }
    }
}
