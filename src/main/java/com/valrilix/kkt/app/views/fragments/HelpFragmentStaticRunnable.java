package com.valrilix.kkt.app.views.fragments;

final class HelpFragmentStaticRunnable implements io.reactivex.functions.Action {
  private static final HelpFragmentStaticRunnable INSTANCE = new HelpFragmentStaticRunnable();

  private HelpFragmentStaticRunnable() {
  }

  public static io.reactivex.functions.Action getInstance() {
    return INSTANCE;
  }

  /**
   * Does nothing; it stands for an empty completion action.
   */
  @Override
  public void run() throws Exception {
  }
}
