/*
 * Wraps a BasePresenter in an RxJava Action, so running the action calls closeRegistration on that
 * presenter. Each create call returns a new wrapper.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Action;

final class BasePresenterCloseRegistrationAction implements Action {
  private final BasePresenter presenter;

  private BasePresenterCloseRegistrationAction(BasePresenter presenter) {
    this.presenter = presenter;
  }

  public static Action create(BasePresenter presenter) {
    return new BasePresenterCloseRegistrationAction(presenter);
  }

  @Override
  public void run() {
    presenter.closeRegistration();
  }
}
