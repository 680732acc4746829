/*
 * Binds a BasePresenter into an RxJava Consumer. accept casts the received value to Throwable and
 * passes both presenter and error to BasePresenter._lambda$null$3, and create builds a new
 * instance per call.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Consumer;

final class BasePresenterNull3ErrorConsumer implements Consumer {
  private final BasePresenter presenter;

  private BasePresenterNull3ErrorConsumer(BasePresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(BasePresenter presenter) {
    return new BasePresenterNull3ErrorConsumer(presenter);
  }

  @Override
  public void accept(Object throwable) throws Exception {
    BasePresenter._lambda$null$3(presenter, (Throwable) throwable);
  }
}
