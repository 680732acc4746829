/*
 * Click handler that passes the captured CashOutFragment and the clicked view to
 * CashOutFragment.access$1300; the fragment is fixed when create is called.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

final class CashOutClickListener implements View.OnClickListener {
  private final CashOutFragment fragment;
  private CashOutClickListener(CashOutFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(CashOutFragment fragment) {
    return new CashOutClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    CashOutFragment.access$1300(fragment, view);
  }
}
