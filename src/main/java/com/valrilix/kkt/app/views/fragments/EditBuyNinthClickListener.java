package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.presenters.EditBuyPresenter;

/**
 * Holds the presenter, not the fragment. Each click passes it and the view to
 * EditBuyFragment.access$2900.
 */
final class EditBuyNinthClickListener implements View.OnClickListener {
  private final EditBuyPresenter presenter;

  private EditBuyNinthClickListener(EditBuyPresenter presenter) {
    this.presenter = presenter;
  }

  public static View.OnClickListener create(EditBuyPresenter presenter) {
    return new EditBuyNinthClickListener(presenter);
  }

  @Override
  public void onClick(View view) {
    EditBuyFragment.access$2900(presenter, view);
  }
}
