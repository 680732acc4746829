package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Forwards each click and its view to GoodsReportFragment.access$1300 for the fragment given at
 * creation.
 */
final class GoodsReportFirstClickListener implements View.OnClickListener {
  private final GoodsReportFragment fragment;

  private GoodsReportFirstClickListener(GoodsReportFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(GoodsReportFragment fragment) {
    return new GoodsReportFirstClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    GoodsReportFragment.access$1300(fragment, view);
  }
}
