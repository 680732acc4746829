/*
 * Exposes BasePresenter._lambda$null$17 as an RxJava Consumer. accept casts its argument to
 * Throwable before forwarding it, and create always returns the one shared instance.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Consumer;

final class BasePresenterNull17ErrorConsumer implements Consumer {
  private static final BasePresenterNull17ErrorConsumer instance = new BasePresenterNull17ErrorConsumer();

  private BasePresenterNull17ErrorConsumer() {
  }

  public static Consumer create() {
    return instance;
  }

  @Override
  public void accept(Object throwable) throws Exception {
    BasePresenter._lambda$null$17((Throwable) throwable);
  }
}
