package com.valrilix.kkt.app.views.fragments;

final class HelpFragmentStaticAction implements c.b.f.a_2 {
  private static final HelpFragmentStaticAction INSTANCE = new HelpFragmentStaticAction();

  private HelpFragmentStaticAction() {
  }

  public static c.b.f.a_2 getInstance() {
    return INSTANCE;
  }

  /**
   * Holds no state and catches nothing, so exceptions from HelpFragment.runStaticAction reach
   * whoever calls run.
   */
  @Override
  public void run() throws Exception {
    HelpFragment.runStaticAction();
  }
}
