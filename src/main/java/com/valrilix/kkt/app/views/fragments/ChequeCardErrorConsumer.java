/*
 * Rx error consumer bound to one ChequeCardFragment. It casts each value to Throwable and passes
 * it with that fragment to ChequeCardFragment.access$2700.
 */
package com.valrilix.kkt.app.views.fragments;

import io.reactivex.functions.Consumer;

final class ChequeCardErrorConsumer implements Consumer {
  private final ChequeCardFragment fragment;
  private ChequeCardErrorConsumer(ChequeCardFragment fragment) {
    this.fragment = fragment;
  }

  public static Consumer create(ChequeCardFragment fragment) {
    return new ChequeCardErrorConsumer(fragment);
  }

  @Override
  public void accept(Object value) throws Exception {
    ChequeCardFragment.access$2700(fragment, (Throwable) value);
  }
}
