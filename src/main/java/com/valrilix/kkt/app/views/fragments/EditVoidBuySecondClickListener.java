/*
 * Adapts an EditVoidBuyPresenter to View.OnClickListener for the price action.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.presenters.EditVoidBuyPresenter;

/**
 * Holds the presenter rather than the fragment. Each click calls presenter.onClickPrice().
 */
final class EditVoidBuySecondClickListener implements View.OnClickListener {
  private final EditVoidBuyPresenter presenter;

  private EditVoidBuySecondClickListener(EditVoidBuyPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Sole factory for this class because the constructor is private; it returns the plain
   * interface.
   */
  public static View.OnClickListener create(EditVoidBuyPresenter presenter) {
    return new EditVoidBuySecondClickListener(presenter);
  }

  @Override
  public void onClick(View view) {
    // EditVoidBuyThirdClickListener makes the same call, so views using either behave identically.
    presenter.onClickPrice();
  }
}
