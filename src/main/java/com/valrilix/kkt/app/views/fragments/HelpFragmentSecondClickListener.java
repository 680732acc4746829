/*
 * Adapts a HelpFragment to View.OnClickListener for writing the log file. The clicked view is
 * ignored, and instances are made only through create, since the constructor is private.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Bound to one HelpFragment. Every click calls its writeLogFileInBackground.
 */
final class HelpFragmentSecondClickListener implements View.OnClickListener {
  private final HelpFragment fragment;

  private HelpFragmentSecondClickListener(HelpFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(HelpFragment fragment) {
    return new HelpFragmentSecondClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.writeLogFileInBackground();
  }
}
