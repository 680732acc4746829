package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Click handler that forwards the clicked view to the captured CashInFragment.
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
    CashInFragment.access$1300(fragment, view);
  }
}
