package com.valrilix.kkt.app.views.fragments;

import com.valrilix.kkt.R;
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
   * Shows the value as the cash total. A non-null value that is not a Money throws
   * ClassCastException, and a null value throws NullPointerException.
   */
  @Override
  public void accept(Object value) throws Exception {
    fragment.setTextByIds(R.id.q_panel2, R.id.q_text2, ((Money) value).toString());
  }
}
