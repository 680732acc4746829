package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.presenters.ManualDiscountPresenter;

/**
 * Keeps only the presenter, with no fragment instance. Every click switches the mode through
 * presenter.onClickSum, as a tap on the rubles value does.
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
    presenter.onClickSum();
  }
}
