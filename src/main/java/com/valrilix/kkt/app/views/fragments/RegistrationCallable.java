package com.valrilix.kkt.app.views.fragments;

import com.valrilix.kkt.model.presenters.RegistrationPresenter;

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
   * Returns the bank terminal of the fragment's presenter, untyped. Its exceptions propagate out
   * of call.
   */
  @Override
  public Object call() throws Exception {
    return ((RegistrationPresenter) fragment.presenter).getBankTerminal();
  }
}
