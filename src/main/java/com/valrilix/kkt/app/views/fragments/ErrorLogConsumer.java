/*
 * Stateless Rx consumer that prints each received error's stack trace; getInstance returns one
 * shared instance, and non-Throwable values fail the cast.
 */
package com.valrilix.kkt.app.views.fragments;

final class ErrorLogConsumer implements io.reactivex.functions.Consumer {
  private static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

  private ErrorLogConsumer() {
  }

  public static io.reactivex.functions.Consumer getInstance() {
    return INSTANCE;
  }

  @Override
  public void accept(Object error) {
    ((Throwable) error).printStackTrace();
  }
}
