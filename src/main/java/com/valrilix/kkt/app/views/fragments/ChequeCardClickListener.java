/*
 * Click handler that passes the captured ChequeCardFragment and the clicked view to
 * ChequeCardFragment.access$1300; one listener serves only the fragment given to create.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

final class ChequeCardClickListener implements View.OnClickListener {
  private final ChequeCardFragment fragment;
  private ChequeCardClickListener(ChequeCardFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(ChequeCardFragment fragment) {
    return new ChequeCardClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    ChequeCardFragment.access$1300(fragment, view);
  }
}
