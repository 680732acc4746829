package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Click handler that forwards the clicked view, together with the fragment and index captured at
 * creation, to BaseFragment.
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
    BaseFragment.access$2500(fragment, index, view);
  }
}
