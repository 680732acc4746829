package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Bound to one HelpFragment. Every click goes to the static HelpFragment.handleSixthClick along
 * with the clicked view.
 */
final class HelpFragmentSixthClickListener implements View.OnClickListener {
  private final HelpFragment fragment;

  private HelpFragmentSixthClickListener(HelpFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(HelpFragment fragment) {
    return new HelpFragmentSixthClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    HelpFragment.handleSixthClick(fragment, view);
  }
}
