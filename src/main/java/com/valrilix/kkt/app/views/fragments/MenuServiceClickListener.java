package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.presenters.MenuServicePresenter;

/**
 * Keeps only the presenter, not a fragment. MenuServiceFragment.handleClick receives just that
 * presenter and the clicked view.
 */
final class MenuServiceClickListener implements View.OnClickListener {
  private final MenuServicePresenter presenter;

  private MenuServiceClickListener(MenuServicePresenter presenter) {
    this.presenter = presenter;
  }

  public static View.OnClickListener create(MenuServicePresenter presenter) {
    return new MenuServiceClickListener(presenter);
  }

  @Override
  public void onClick(View view) {
    MenuServiceFragment.handleClick(presenter, view);
  }
}
