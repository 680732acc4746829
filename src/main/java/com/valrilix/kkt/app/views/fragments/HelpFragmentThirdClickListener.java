/*
 * Adapts a HelpFragment to View.OnClickListener for dialing. The view argument is unused, and
 * create is the only way to build one.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Bound to one HelpFragment. Every click calls its dialPhone.
 */
final class HelpFragmentThirdClickListener implements View.OnClickListener {
  private final HelpFragment fragment;

  private HelpFragmentThirdClickListener(HelpFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(HelpFragment fragment) {
    return new HelpFragmentThirdClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    // The number is a fixed string literal, passed to dialPhone as is.
    fragment.dialPhone("88005550100");
  }
}
