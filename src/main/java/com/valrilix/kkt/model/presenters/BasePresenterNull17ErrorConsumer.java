package com.valrilix.kkt.model.presenters;

import c.b.f.g_2;

final class BasePresenterNull17ErrorConsumer implements g_2 {
  /**
   * Holds no state, so one shared instance is enough; create() always returns it.
   */
  private static final BasePresenterNull17ErrorConsumer instance = new BasePresenterNull17ErrorConsumer();

  private BasePresenterNull17ErrorConsumer() {
  }

  public static g_2 create() {
    return instance;
  }

  @Override
  public void accept(Object throwable) throws Exception {
    BasePresenter._lambda$null$17((Throwable) throwable);
  }
}
