package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Keypad digit handler: each click sends the index captured at creation to the fragment's
 * inputWatcher.inputDigit.
 */
final class FragmentClickListener implements View.OnClickListener {
  private final BaseFragment fragment;
  private final int index;
  private FragmentClickListener(BaseFragment fragment, int index) {
    this.fragment = fragment;
    this.index = index;
  }

  public static View.OnClickListener create(BaseFragment fragment, int index) {
    return new FragmentClickListener(fragment, index);
  }

  @Override
  public void onClick(View view) {
    fragment.inputWatcher.inputDigit(index);
  }
}
