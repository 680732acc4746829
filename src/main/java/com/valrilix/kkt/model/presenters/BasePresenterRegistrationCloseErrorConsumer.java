/*
 * Exposes BasePresenter._lambda$registrationClose$9 as a stateless RxJava Consumer. A
 * non-Throwable argument fails the cast with ClassCastException, and create reuses one instance.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Consumer;

final class BasePresenterRegistrationCloseErrorConsumer implements Consumer {
  private static final BasePresenterRegistrationCloseErrorConsumer instance = new BasePresenterRegistrationCloseErrorConsumer();

  private BasePresenterRegistrationCloseErrorConsumer() {
  }

  public static Consumer create() {
    return instance;
  }

  @Override
  public void accept(Object throwable) throws Exception {
    BasePresenter._lambda$registrationClose$9((Throwable) throwable);
  }
}
