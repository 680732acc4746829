package com.valrilix.kkt.app.views.fragments;

final class HelpFragmentStaticAction implements io.reactivex.functions.Action {
  private static final HelpFragmentStaticAction INSTANCE = new HelpFragmentStaticAction();

  private HelpFragmentStaticAction() {
  }

  public static io.reactivex.functions.Action getInstance() {
    return INSTANCE;
  }

  /**
   * Holds no state and does nothing; it stands for an empty completion action.
   */
  @Override
  public void run() throws Exception {
  }
}
