package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.presenters.ManualDiscountPresenter;

/**
 * Keeps only the presenter. ManualDiscountFragment.handleSecondPresenterClick gets no fragment
 * instance, only this presenter and the clicked view.
 */
final class ManualDiscountPresenterSecondClickListener implements View.OnClickListener {
  private final ManualDiscountPresenter presenter;

  private ManualDiscountPresenterSecondClickListener(ManualDiscountPresenter presenter) {
    this.presenter = presenter;
  }

  public static View.OnClickListener create(ManualDiscountPresenter presenter) {
    return new ManualDiscountPresenterSecondClickListener(presenter);
  }

  @Override
  public void onClick(View view) {
    ManualDiscountFragment.handleSecondPresenterClick(presenter, view);
  }
}
