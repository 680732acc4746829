package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.presenters.EditBuyPresenter;

/**
 * Holds the presenter, not the fragment. Each click passes it and the view to
 * EditBuyFragment.access$2400.
 */
final class EditBuyFourthClickListener implements View.OnClickListener {
  private final EditBuyPresenter presenter;

  private EditBuyFourthClickListener(EditBuyPresenter presenter) {
    this.presenter = presenter;
  }

  public static View.OnClickListener create(EditBuyPresenter presenter) {
    return new EditBuyFourthClickListener(presenter);
  }

  @Override
  public void onClick(View view) {
    EditBuyFragment.access$2400(presenter, view);
  }
}
