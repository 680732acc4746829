package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Forwards each click and its view to BaseCashInOutFragment.access$2200 for the fragment given at
 * creation.
 */
final class BaseCashInOutSecondClickListener implements View.OnClickListener {
  private final BaseCashInOutFragment fragment;

  private BaseCashInOutSecondClickListener(BaseCashInOutFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(BaseCashInOutFragment fragment) {
    return new BaseCashInOutSecondClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    BaseCashInOutFragment.access$2200(fragment, view);
  }
}
