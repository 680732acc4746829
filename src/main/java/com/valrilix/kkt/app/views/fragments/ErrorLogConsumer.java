package com.valrilix.kkt.app.views.fragments;

final class ErrorLogConsumer implements c.b.f.g_2 {
  private static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

  private ErrorLogConsumer() {
  }

  public static c.b.f.g_2 getInstance() {
    return INSTANCE;
  }

  /**
   * Input that is not a Throwable fails the cast before anything is printed.
   */
  @Override
  public void accept(Object error) {
    ((Throwable) error).printStackTrace();
  }
}
