/*
 * Stateless singleton Rx consumer that casts each value to Buy and passes it to
 * ChequeCardFragment.access$2900; any other value type throws ClassCastException.
 */
package com.valrilix.kkt.app.views.fragments;

import com.valrilix.kkt.model.domainobjects.Buy;

import io.reactivex.functions.Consumer;

final class BuyConsumer implements Consumer {
  private static final BuyConsumer instance = new BuyConsumer();

  private BuyConsumer() {}

  public static Consumer getInstance() {
    return instance;
  }

  @Override
  public void accept(Object value) throws Exception {
    ChequeCardFragment.access$2900((Buy) value);
  }
}
