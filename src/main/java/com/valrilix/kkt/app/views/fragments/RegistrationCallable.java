package com.valrilix.kkt.app.views.fragments;

import java.util.concurrent.Callable;

final class RegistrationCallable implements Callable {
  private final RegistrationFragment fragment;

  private RegistrationCallable(RegistrationFragment fragment) {
    this.fragment = fragment;
  }

  public static Callable create(RegistrationFragment fragment) {
    return new RegistrationCallable(fragment);
  }

  /**
   * Returns the untyped result of RegistrationFragment.loadData. Its exceptions propagate out of
   * call.
   */
  @Override
  public Object call() throws Exception {
    return RegistrationFragment.loadData(fragment);
  }
}
