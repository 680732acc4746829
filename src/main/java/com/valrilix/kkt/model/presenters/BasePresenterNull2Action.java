package com.valrilix.kkt.model.presenters;

import c.b.f.a_2;

final class BasePresenterNull2Action implements a_2 {
  private final BasePresenter presenter;

  private BasePresenterNull2Action(BasePresenter presenter) {
    this.presenter = presenter;
  }

  public static a_2 create(BasePresenter presenter) {
    return new BasePresenterNull2Action(presenter);
  }

  @Override
  public void run() throws Exception {
    // Forwards the bound presenter; a presenter passed as null reaches the lambda as null.
    BasePresenter._lambda$null$2(presenter);
  }
}
