/*
 * Rx error consumer that forwards each error to the static RegistrationFragment.handleThrowable,
 * using the fragment fixed at creation. A non-Throwable value fails the cast.
 */
package com.valrilix.kkt.app.views.fragments;

final class RegistrationThrowableConsumer implements io.reactivex.functions.Consumer {
  private final RegistrationFragment fragment;

  private RegistrationThrowableConsumer(RegistrationFragment fragment) {
    this.fragment = fragment;
  }

  public static io.reactivex.functions.Consumer create(RegistrationFragment fragment) {
    return new RegistrationThrowableConsumer(fragment);
  }

  @Override
  public void accept(Object error) throws Exception {
    RegistrationFragment.handleThrowable(fragment, (Throwable) error);
  }
}
