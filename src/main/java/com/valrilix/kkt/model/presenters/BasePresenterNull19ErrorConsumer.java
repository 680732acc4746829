package com.valrilix.kkt.model.presenters;

import c.b.f.g_2;

final class BasePresenterNull19ErrorConsumer implements g_2 {
  /**
   * No presenter is captured, so create() always hands out this single shared instance.
   */
  private static final BasePresenterNull19ErrorConsumer instance = new BasePresenterNull19ErrorConsumer();

  private BasePresenterNull19ErrorConsumer() {
  }

  public static g_2 create() {
    return instance;
  }

  @Override
  public void accept(Object throwable) throws Exception {
    BasePresenter._lambda$null$19((Throwable) throwable);
  }
}
