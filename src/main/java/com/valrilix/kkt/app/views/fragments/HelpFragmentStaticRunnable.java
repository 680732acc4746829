package com.valrilix.kkt.app.views.fragments;

final class HelpFragmentStaticRunnable implements io.reactivex.functions.Action {
  private static final HelpFragmentStaticRunnable INSTANCE = new HelpFragmentStaticRunnable();

  private HelpFragmentStaticRunnable() {
  }

  public static io.reactivex.functions.Action getInstance() {
    return INSTANCE;
  }

  /**
   * Nothing is caught here, so exceptions from HelpFragment.runStatic reach the caller unchanged.
   */
  @Override
  public void run() throws Exception {
    HelpFragment.runStatic();
  }
}
