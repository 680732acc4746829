/*
 * Adapts a BasePresenter to an RxJava Action: run passes the held presenter to
 * BasePresenter._lambda$null$10. Each create call builds a new instance.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Action;

final class BasePresenterNull10Action implements Action {
  private final BasePresenter presenter;

  private BasePresenterNull10Action(BasePresenter presenter) {
    this.presenter = presenter;
  }

  public static Action create(BasePresenter presenter) {
    return new BasePresenterNull10Action(presenter);
  }

  @Override
  public void run() throws Exception {
    BasePresenter._lambda$null$10(presenter);
  }
}
