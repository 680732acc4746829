package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.presenters.MenuUsersPresenter;

/**
 * Keeps only the presenter, with no fragment instance. Every click goes to
 * presenter.onClickCurrentUser, as a tap on the header does.
 */
final class MenuUsersClickListener implements View.OnClickListener {
  private final MenuUsersPresenter presenter;

  private MenuUsersClickListener(MenuUsersPresenter presenter) {
    this.presenter = presenter;
  }

  public static View.OnClickListener create(MenuUsersPresenter presenter) {
    return new MenuUsersClickListener(presenter);
  }

  @Override
  public void onClick(View view) {
    presenter.onClickCurrentUser();
  }
}
