package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Bound to one MenuServiceFragment. Clicks go to the keypad's cancel, while
 * MenuServiceClickListener handles the presenter-based onClickUser.
 */
final class MenuServiceFragmentClickListener implements View.OnClickListener {
  private final MenuServiceFragment fragment;

  private MenuServiceFragmentClickListener(MenuServiceFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(MenuServiceFragment fragment) {
    return new MenuServiceFragmentClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.inputWatcher.onCancel();
  }
}
