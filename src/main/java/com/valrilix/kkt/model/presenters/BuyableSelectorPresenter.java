package com.valrilix.kkt.model.presenters;

import com.valrilix.kkt.model.domainobjects.Buyable;

import javax.a.a_2;
import javax.a.f_2;

@f_2
public class BuyableSelectorPresenter extends BasePresenter {

    @a_2
   BuyableSelectorPresenter() {
    }

    /**
     * In create-good mode the selection opens its good for inspection instead of adding a buy.
     */
    public void onSelectBuyable(Buyable buyable) {
        if(isCreateGoodMode()) {
            getViewService().showInspectGood(buyable.getGoodCode(), true);
        } else {
            getViewService().showRegistration();
            super.addBuy(buyable);
        }
    }
}
