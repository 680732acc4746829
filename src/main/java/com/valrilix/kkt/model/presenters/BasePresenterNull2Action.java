/*
 * Binds a BasePresenter into an RxJava Action whose run passes that presenter to
 * BasePresenter._lambda$null$2. create makes a fresh instance on every call.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Action;

final class BasePresenterNull2Action implements Action {
  private final BasePresenter presenter;

  private BasePresenterNull2Action(BasePresenter presenter) {
    this.presenter = presenter;
  }

  public static Action create(BasePresenter presenter) {
    return new BasePresenterNull2Action(presenter);
  }

  @Override
  public void run() throws Exception {
    BasePresenter._lambda$null$2(presenter);
  }
}
