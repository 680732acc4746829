package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.presenters.ManualDiscountPresenter;

/**
 * Keeps only the presenter. ManualDiscountFragment.handleFourthPresenterClick gets no fragment
 * instance, only this presenter and the clicked view.
 */
final class ManualDiscountPresenterFourthClickListener implements View.OnClickListener {
  private final ManualDiscountPresenter presenter;

  private ManualDiscountPresenterFourthClickListener(ManualDiscountPresenter presenter) {
    this.presenter = presenter;
  }

  public static View.OnClickListener create(ManualDiscountPresenter presenter) {
    return new ManualDiscountPresenterFourthClickListener(presenter);
  }

  @Override
  public void onClick(View view) {
    ManualDiscountFragment.handleFourthPresenterClick(presenter, view);
  }
}
