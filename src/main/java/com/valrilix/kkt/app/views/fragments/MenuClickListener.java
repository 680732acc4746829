package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Bound to one MenuFragment. Every click goes to the static MenuFragment.handleClick along with
 * the clicked view.
 */
final class MenuClickListener implements View.OnClickListener {
  private final MenuFragment fragment;

  private MenuClickListener(MenuFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(MenuFragment fragment) {
    return new MenuClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    MenuFragment.handleClick(fragment, view);
  }
}
