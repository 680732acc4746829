/*
 * Adapts a GoodsReportFragment to View.OnClickListener for printing the report.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Each click calls goodReportPresenter.printReport() of the fragment given at creation.
 */
final class GoodsReportThirdClickListener implements View.OnClickListener {
  /**
   * The fragment's presenter is fetched on every click, so it must be injected before the listener
   * fires, or a NullPointerException results.
   */
  private final GoodsReportFragment fragment;

  private GoodsReportThirdClickListener(GoodsReportFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(GoodsReportFragment fragment) {
    return new GoodsReportThirdClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.goodReportPresenter.printReport();
  }
}
