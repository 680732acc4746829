package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.presenters.MenuServicePresenter;

/**
 * Keeps only the presenter, not a fragment. Every click goes to presenter.onClickUser, as a tap
 * on the header does.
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
    presenter.onClickUser();
  }
}
