package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.presenters.MenuUsersPresenter;

/**
 * Keeps only the presenter. MenuUsersFragment.handlePresenterClick receives just that presenter
 * and the clicked view, with no fragment instance.
 */
final class MenuUsersPresenterClickListener implements View.OnClickListener {
  private final MenuUsersPresenter presenter;

  private MenuUsersPresenterClickListener(MenuUsersPresenter presenter) {
    this.presenter = presenter;
  }

  public static View.OnClickListener create(MenuUsersPresenter presenter) {
    return new MenuUsersPresenterClickListener(presenter);
  }

  @Override
  public void onClick(View view) {
    MenuUsersFragment.handlePresenterClick(presenter, view);
  }
}
