/*
 * Adapts a GoodsReportFragment to View.OnClickListener for the back action.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Each click calls goodReportPresenter.onBackPressed() of the fragment given at creation.
 */
final class GoodsReportFirstClickListener implements View.OnClickListener {
  /**
   * The presenter is read from this fragment on each click, so it must be injected before the
   * first click or a NullPointerException follows.
   */
  private final GoodsReportFragment fragment;

  private GoodsReportFirstClickListener(GoodsReportFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(GoodsReportFragment fragment) {
    return new GoodsReportFirstClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.goodReportPresenter.onBackPressed();
  }
}
