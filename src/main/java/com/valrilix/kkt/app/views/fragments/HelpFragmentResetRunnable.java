package com.valrilix.kkt.app.views.fragments;

/**
 * Each time it runs, it passes the captured fragment to the static HelpFragment.deleteLogFile.
 */
final class HelpFragmentResetRunnable implements Runnable {
  private final HelpFragment fragment;

  private HelpFragmentResetRunnable(HelpFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(HelpFragment fragment) {
    return new HelpFragmentResetRunnable(fragment);
  }

  @Override
  public void run() {
    HelpFragment.deleteLogFile(fragment);
  }
}
