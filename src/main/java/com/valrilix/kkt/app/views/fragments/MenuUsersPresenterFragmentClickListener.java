package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.presenters.MenuUsersPresenter;

/**
 * Keeps both the fragment and the presenter given at creation. In the fragment's small menu a
 * click closes both screens; otherwise it edits the active user.
 */
final class MenuUsersPresenterFragmentClickListener implements View.OnClickListener {
  private final MenuUsersFragment fragment;

  private final MenuUsersPresenter presenter;

  private MenuUsersPresenterFragmentClickListener(MenuUsersFragment fragment,
      MenuUsersPresenter presenter) {
    this.fragment = fragment;
    this.presenter = presenter;
  }

  public static View.OnClickListener create(MenuUsersFragment fragment, MenuUsersPresenter presenter) {
    return new MenuUsersPresenterFragmentClickListener(fragment, presenter);
  }

  @Override
  public void onClick(View view) {
    if (fragment.showSmallMenu) {
      presenter.back();
      presenter.back();
      return;
    }
    presenter.onEditActiveUser();
  }
}
