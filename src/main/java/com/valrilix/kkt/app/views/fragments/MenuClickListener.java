package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Bound to one MenuFragment. Every click sends its presenter back, as the header's back icon
 * does.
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
    fragment.presenter.back();
  }
}
