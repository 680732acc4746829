package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.presenters.MenuUsersPresenter;

/**
 * Keeps both the fragment and the presenter given at creation. Every click passes both, with the
 * view, to MenuUsersFragment.handleFragmentPresenterClick.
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
    MenuUsersFragment.handleFragmentPresenterClick(fragment, presenter, view);
  }
}
