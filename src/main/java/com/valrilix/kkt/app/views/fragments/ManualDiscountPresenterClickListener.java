package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.presenters.ManualDiscountPresenter;

/**
 * Keeps only the presenter, with no fragment instance. Every click switches the mode through
 * presenter.onClickPercent, as a tap on the percent label does.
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
    presenter.onClickPercent();
  }
}
