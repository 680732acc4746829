package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Click handler that reports a tap on the deposit sum of the captured CashInFragment.
 */
final class CashInClickListener implements View.OnClickListener {
  private final CashInFragment fragment;
  private CashInClickListener(CashInFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(CashInFragment fragment) {
    return new CashInClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.navigator.depositSumFieldTap();
  }
}
