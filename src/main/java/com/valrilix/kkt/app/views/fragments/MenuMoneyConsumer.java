package com.valrilix.kkt.app.views.fragments;

import com.valrilix.kkt.model.domainobjects.Money;

final class MenuMoneyConsumer implements io.reactivex.functions.Consumer {
  private final MenuFragment fragment;

  private MenuMoneyConsumer(MenuFragment fragment) {
    this.fragment = fragment;
  }

  public static io.reactivex.functions.Consumer create(MenuFragment fragment) {
    return new MenuMoneyConsumer(fragment);
  }

  /**
   * A non-null value that is not a Money throws ClassCastException. A null value passes straight
   * to showMoney.
   */
  @Override
  public void accept(Object value) throws Exception {
    MenuFragment.showMoney(fragment, (Money) value);
  }
}
