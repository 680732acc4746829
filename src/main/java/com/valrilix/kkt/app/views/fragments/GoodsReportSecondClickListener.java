/*
 * Adapts a GoodsReportFragment to View.OnClickListener for opening the calendar.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Each click calls goodReportPresenter.onClickCalendar() of the fragment given at creation.
 */
final class GoodsReportSecondClickListener implements View.OnClickListener {
  /**
   * goodReportPresenter is looked up on this fragment at each click, so a reassigned presenter is
   * picked up and a null one throws.
   */
  private final GoodsReportFragment fragment;

  private GoodsReportSecondClickListener(GoodsReportFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(GoodsReportFragment fragment) {
    return new GoodsReportSecondClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.goodReportPresenter.onClickCalendar();
  }
}
