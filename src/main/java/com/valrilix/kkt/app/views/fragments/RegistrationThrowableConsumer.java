package com.valrilix.kkt.app.views.fragments;

final class RegistrationThrowableConsumer implements c.b.f.g_2 {
  private final RegistrationFragment fragment;

  private RegistrationThrowableConsumer(RegistrationFragment fragment) {
    this.fragment = fragment;
  }

  public static c.b.f.g_2 create(RegistrationFragment fragment) {
    return new RegistrationThrowableConsumer(fragment);
  }

  /**
   * A non-null value that is not a Throwable fails the cast. A null value reaches
   * RegistrationFragment.handleThrowable.
   */
  @Override
  public void accept(Object error) throws Exception {
    RegistrationFragment.handleThrowable(fragment, (Throwable) error);
  }
}
