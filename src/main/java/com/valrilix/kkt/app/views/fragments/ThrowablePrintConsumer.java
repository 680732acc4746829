package com.valrilix.kkt.app.views.fragments;

/**
 * Holds no state, so one shared instance serves every use. Input that is null or not a Throwable
 * fails here.
 */
final class ThrowablePrintConsumer implements c.b.f.g_2 {
  private static final ThrowablePrintConsumer INSTANCE = new ThrowablePrintConsumer();

  private ThrowablePrintConsumer() {
  }

  public static c.b.f.g_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public void accept(Object error) {
    ((Throwable) error).printStackTrace();
  }
}
