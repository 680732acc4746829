/*
 * Exposes BasePresenter._lambda$null$19 as an RxJava error Consumer. accept casts its argument to
 * Throwable and forwards it, and create always returns one shared instance.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Consumer;

final class BasePresenterNull19ErrorConsumer implements Consumer {
  private static final BasePresenterNull19ErrorConsumer instance = new BasePresenterNull19ErrorConsumer();

  private BasePresenterNull19ErrorConsumer() {
  }

  public static Consumer create() {
    return instance;
  }

  @Override
  public void accept(Object throwable) throws Exception {
    BasePresenter._lambda$null$19((Throwable) throwable);
  }
}
