package com.valrilix.kkt.model.presenters;

import c.b.f.a_2;

final class BasePresenterNull10Action implements a_2 {
  private final BasePresenter presenter;

  private BasePresenterNull10Action(BasePresenter presenter) {
    this.presenter = presenter;
  }

  public static a_2 create(BasePresenter presenter) {
    // Captures the presenter, so each call builds a new object, unlike the stateless singletons.
    return new BasePresenterNull10Action(presenter);
  }

  @Override
  public void run() throws Exception {
    BasePresenter._lambda$null$10(presenter);
  }
}
