/*
 * Adapts an EditBuyPresenter to View.OnClickListener for zeroing the scale.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.presenters.EditBuyPresenter;

/**
 * Holds the presenter, not the fragment. Each click calls presenter.zeroScale().
 */
final class EditBuySeventhClickListener implements View.OnClickListener {
  private final EditBuyPresenter presenter;

  private EditBuySeventhClickListener(EditBuyPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Since the constructor is private, this factory is the only way to get an instance, typed as
   * the interface.
   */
  public static View.OnClickListener create(EditBuyPresenter presenter) {
    return new EditBuySeventhClickListener(presenter);
  }

  @Override
  public void onClick(View view) {
    // The clicked view plays no part, so sharing this listener between views changes nothing.
    presenter.zeroScale();
  }
}
