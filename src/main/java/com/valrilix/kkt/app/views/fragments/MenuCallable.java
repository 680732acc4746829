package com.valrilix.kkt.app.views.fragments;

import java.util.concurrent.Callable;

final class MenuCallable implements Callable {
  private final MenuFragment fragment;

  private MenuCallable(MenuFragment fragment) {
    this.fragment = fragment;
  }

  public static Callable create(MenuFragment fragment) {
    return new MenuCallable(fragment);
  }

  /**
   * Returns the cash total from the fragment's ECR printer, untyped. Its exceptions propagate out
   * of call.
   */
  @Override
  public Object call() throws Exception {
    return fragment.deviceManager.getECRPrinter().getCash();
  }
}
