/*
 * Single shared Rx consumer with no state that prints the stack trace of each Throwable it gets.
 * getInstance always returns the same object.
 */
package com.valrilix.kkt.app.views.fragments;

final class ThrowablePrintConsumer implements io.reactivex.functions.Consumer {
  private static final ThrowablePrintConsumer INSTANCE = new ThrowablePrintConsumer();

  private ThrowablePrintConsumer() {
  }

  public static io.reactivex.functions.Consumer getInstance() {
    return INSTANCE;
  }

  @Override
  public void accept(Object error) {
    ((Throwable) error).printStackTrace();
  }
}
