/*
 * Rx consumer that passes each value, cast to Buyable, to the captured BuyableSelectorPresenter's
 * onSelectBuyable. The presenter is fixed at creation, and a value of another type throws
 * ClassCastException.
 */
package com.valrilix.kkt.app.views.fragments;

import com.valrilix.kkt.model.domainobjects.Buyable;
import com.valrilix.kkt.model.presenters.BuyableSelectorPresenter;

import io.reactivex.functions.Consumer;

final class PresenterBuyableConsumer implements Consumer {
  private final BuyableSelectorPresenter presenter;
  private PresenterBuyableConsumer(BuyableSelectorPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(BuyableSelectorPresenter presenter) {
    return new PresenterBuyableConsumer(presenter);
  }

  @Override
  public void accept(Object value) {
    presenter.onSelectBuyable((Buyable) value);
  }
}
