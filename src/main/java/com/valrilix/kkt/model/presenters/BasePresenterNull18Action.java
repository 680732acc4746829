/*
 * Exposes BasePresenter._lambda$null$18 as an RxJava Action. It holds no state, so create always
 * hands out the same single instance.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Action;

final class BasePresenterNull18Action implements Action {
  private static final BasePresenterNull18Action instance = new BasePresenterNull18Action();

  private BasePresenterNull18Action() {
  }

  public static Action create() {
    return instance;
  }

  @Override
  public void run() throws Exception {
    BasePresenter._lambda$null$18();
  }
}
