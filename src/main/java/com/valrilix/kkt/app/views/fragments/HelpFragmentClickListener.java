/*
 * Adapts one HelpFragment method to View.OnClickListener so it can be set on a view. The clicked
 * view argument is ignored, and instances come only from create because the constructor is
 * private.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Bound to one HelpFragment. Every click calls its deleteLogFileInBackground.
 */
final class HelpFragmentClickListener implements View.OnClickListener {
  private final HelpFragment fragment;

  private HelpFragmentClickListener(HelpFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(HelpFragment fragment) {
    return new HelpFragmentClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.deleteLogFileInBackground();
  }
}
