package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Forwards each click and its view to GoodsReportFragment.access$2200 for the fragment given at
 * creation.
 */
final class GoodsReportSecondClickListener implements View.OnClickListener {
  private final GoodsReportFragment fragment;

  private GoodsReportSecondClickListener(GoodsReportFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(GoodsReportFragment fragment) {
    return new GoodsReportSecondClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    GoodsReportFragment.access$2200(fragment, view);
  }
}
