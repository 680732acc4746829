/*
 * Wraps the module's executeAction call as an RxJava Action, so it can run wherever an Action is
 * accepted; each run invokes it again.
 */
package com.valrilix.kkt.app;

import io.reactivex.functions.Action;

final class ApplicationRunnable implements Action {
  private final ShtrihCashApplication.AppModule app;

  private ApplicationRunnable(ShtrihCashApplication.AppModule app) {
    this.app = app;
  }

  public static Action create(ShtrihCashApplication.AppModule app) {
    return new ApplicationRunnable(app);
  }

  @Override public void run() {
    app.executeAction();
  }
}
