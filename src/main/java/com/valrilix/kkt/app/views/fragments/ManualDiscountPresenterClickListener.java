package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.presenters.ManualDiscountPresenter;

/**
 * Keeps only the presenter. ManualDiscountFragment.handlePresenterClick gets no fragment instance,
 * only this presenter and the clicked view.
 */
final class ManualDiscountPresenterClickListener implements View.OnClickListener {
  private final ManualDiscountPresenter presenter;

  private ManualDiscountPresenterClickListener(ManualDiscountPresenter presenter) {
    this.presenter = presenter;
  }

  public static View.OnClickListener create(ManualDiscountPresenter presenter) {
    return new ManualDiscountPresenterClickListener(presenter);
  }

  @Override
  public void onClick(View view) {
    ManualDiscountFragment.handlePresenterClick(presenter, view);
  }
}
