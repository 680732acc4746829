package com.valrilix.kkt.model.presenters;

import c.b.f.a_2;

final class BasePresenterCloseRegistrationAction implements a_2 {
  private final BasePresenter presenter;

  private BasePresenterCloseRegistrationAction(BasePresenter presenter) {
    this.presenter = presenter;
  }

  public static a_2 create(BasePresenter presenter) {
    return new BasePresenterCloseRegistrationAction(presenter);
  }

  @Override
  public void run() {
    presenter.closeRegistration();
  }
}
