/*
 * Adapts an EditBuyPresenter to View.OnClickListener for the reversal action.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.presenters.EditBuyPresenter;

/**
 * Holds the presenter, not the fragment. Each click calls presenter.onClickReversal().
 */
final class EditBuySecondClickListener implements View.OnClickListener {
  private final EditBuyPresenter presenter;

  private EditBuySecondClickListener(EditBuyPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Only way to create one, the constructor being private; the return type is the bare interface.
   */
  public static View.OnClickListener create(EditBuyPresenter presenter) {
    return new EditBuySecondClickListener(presenter);
  }

  @Override
  public void onClick(View view) {
    // The view parameter is not read, so every bound view has the same effect.
    presenter.onClickReversal();
  }
}
