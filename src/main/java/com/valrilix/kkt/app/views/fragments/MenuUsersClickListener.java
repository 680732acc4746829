package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.presenters.MenuUsersPresenter;

/**
 * Keeps only the presenter. MenuUsersFragment.handleClick receives just that presenter and the
 * clicked view, with no fragment instance.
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
    MenuUsersFragment.handleClick(presenter, view);
  }
}
