package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Forwards every click, with the clicked view, to BaseCashInOutFragment.access$1300 for the
 * fragment given at creation.
 */
final class BaseCashInOutFirstClickListener implements View.OnClickListener {
  private final BaseCashInOutFragment fragment;

  private BaseCashInOutFirstClickListener(BaseCashInOutFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(BaseCashInOutFragment fragment) {
    return new BaseCashInOutFirstClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    BaseCashInOutFragment.access$1300(fragment, view);
  }
}
