/*
 * Adapts an EditBuyPresenter to View.OnClickListener for the measure action.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.presenters.EditBuyPresenter;

/**
 * Holds the presenter, not the fragment. Each click calls presenter.measure().
 */
final class EditBuyNinthClickListener implements View.OnClickListener {
  private final EditBuyPresenter presenter;

  private EditBuyNinthClickListener(EditBuyPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * The private constructor makes this factory the only source of instances; it returns the
   * interface type.
   */
  public static View.OnClickListener create(EditBuyPresenter presenter) {
    return new EditBuyNinthClickListener(presenter);
  }

  @Override
  public void onClick(View view) {
    // Ignores the view, so any view bound to it triggers the same call.
    presenter.measure();
  }
}
