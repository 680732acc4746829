package com.valrilix.kkt.app.views.fragments;

final class HelpFragmentStaticRunnable implements c.b.f.a_2 {
  private static final HelpFragmentStaticRunnable INSTANCE = new HelpFragmentStaticRunnable();

  private HelpFragmentStaticRunnable() {
  }

  public static c.b.f.a_2 getInstance() {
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
