/*
 * Adapts a HelpFragment to View.OnClickListener for starting a mail. The clicked view is unused,
 * and the private constructor leaves create as the only way to build one.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Bound to one HelpFragment. Every click calls its sendMail.
 */
final class HelpFragmentFourthClickListener implements View.OnClickListener {
  private final HelpFragment fragment;

  private HelpFragmentFourthClickListener(HelpFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(HelpFragment fragment) {
    return new HelpFragmentFourthClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.sendMail();
  }
}
