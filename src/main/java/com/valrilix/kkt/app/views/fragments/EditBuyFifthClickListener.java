/*
 * Adapts an EditBuyPresenter to View.OnClickListener for lowering the quantity.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.presenters.EditBuyPresenter;

/**
 * Holds the presenter, not the fragment. Each click calls presenter.onClickSubQuantity().
 */
final class EditBuyFifthClickListener implements View.OnClickListener {
  private final EditBuyPresenter presenter;

  private EditBuyFifthClickListener(EditBuyPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Only way to obtain an instance, as the constructor is private; the result is typed as the
   * interface.
   */
  public static View.OnClickListener create(EditBuyPresenter presenter) {
    return new EditBuyFifthClickListener(presenter);
  }

  @Override
  public void onClick(View view) {
    // The view argument is never read, so the effect is the same whichever view fired.
    presenter.onClickSubQuantity();
  }
}
