package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.presenters.ManualDiscountPresenter;

/**
 * Keeps only the presenter. ManualDiscountFragment.handleThirdPresenterClick gets no fragment
 * instance, only this presenter and the clicked view.
 */
final class ManualDiscountPresenterThirdClickListener implements View.OnClickListener {
  private final ManualDiscountPresenter presenter;

  private ManualDiscountPresenterThirdClickListener(ManualDiscountPresenter presenter) {
    this.presenter = presenter;
  }

  public static View.OnClickListener create(ManualDiscountPresenter presenter) {
    return new ManualDiscountPresenterThirdClickListener(presenter);
  }

  @Override
  public void onClick(View view) {
    ManualDiscountFragment.handleThirdPresenterClick(presenter, view);
  }
}
