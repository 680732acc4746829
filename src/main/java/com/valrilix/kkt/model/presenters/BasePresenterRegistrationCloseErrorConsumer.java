package com.valrilix.kkt.model.presenters;

import c.b.f.g_2;

final class BasePresenterRegistrationCloseErrorConsumer implements g_2 {
  /**
   * Holds no presenter, so one shared instance serves every create() call without allocating.
   */
  private static final BasePresenterRegistrationCloseErrorConsumer instance = new BasePresenterRegistrationCloseErrorConsumer();

  private BasePresenterRegistrationCloseErrorConsumer() {
  }

  public static g_2 create() {
    return instance;
  }

  @Override
  public void accept(Object throwable) throws Exception {
    BasePresenter._lambda$registrationClose$9((Throwable) throwable);
  }
}
