/*
 * Adapts a HelpFragment to View.OnClickListener for opening a page. The view argument is unused,
 * and create is the only way to build one.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Bound to one HelpFragment. Every click calls its openUrl.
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
    // The address is a fixed literal, distinct from the one in HelpFragmentFifthClickListener.
    fragment.openUrl("https://vendor.example/account");
  }
}
