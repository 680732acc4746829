/*
 * Rx error consumer that forwards each error to the static RegistrationFragment.handleError, using
 * the fragment fixed at creation. A non-Throwable value fails the cast.
 */
package com.valrilix.kkt.app.views.fragments;

final class RegistrationErrorConsumer implements io.reactivex.functions.Consumer {
  private final RegistrationFragment fragment;

  private RegistrationErrorConsumer(RegistrationFragment fragment) {
    this.fragment = fragment;
  }

  public static io.reactivex.functions.Consumer create(RegistrationFragment fragment) {
    return new RegistrationErrorConsumer(fragment);
  }

  @Override
  public void accept(Object error) throws Exception {
    RegistrationFragment.handleError(fragment, (Throwable) error);
  }
}
