package com.valrilix.kkt.model.presenters;

import c.b.f.a_2;

final class BasePresenterNull18Action implements a_2 {
  /**
   * Stateless, so every create() call returns this one shared instance.
   */
  private static final BasePresenterNull18Action instance = new BasePresenterNull18Action();

  private BasePresenterNull18Action() {
  }

  public static a_2 create() {
    return instance;
  }

  @Override
  public void run() throws Exception {
    BasePresenter._lambda$null$18();
  }
}
