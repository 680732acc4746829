/*
 * Wraps the writeLog call of the HelpFragment given to create in a Runnable, so code that accepts
 * a Runnable can trigger it.
 */
package com.valrilix.kkt.app.views.fragments;

final class HelpFragmentRefreshRunnable implements Runnable {
  private final HelpFragment fragment;

  private HelpFragmentRefreshRunnable(HelpFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(HelpFragment fragment) {
    return new HelpFragmentRefreshRunnable(fragment);
  }

  @Override
  public void run() {
    fragment.writeLog();
  }
}
