package com.valrilix.kkt.app.views.fragments;

final class RegistrationBooleanConsumer implements io.reactivex.functions.Consumer {
  private final RegistrationFragment fragment;

  private RegistrationBooleanConsumer(RegistrationFragment fragment) {
    this.fragment = fragment;
  }

  public static io.reactivex.functions.Consumer create(RegistrationFragment fragment) {
    return new RegistrationBooleanConsumer(fragment);
  }

  /**
   * A non-null value that is not a Boolean throws ClassCastException before
   * RegistrationFragment.handleBoolean runs.
   */
  @Override
  public void accept(Object value) throws Exception {
    RegistrationFragment.handleBoolean(fragment, (Boolean) value);
  }
}
