/*
 * RxJava error consumer that logs each received value through ILog.e; anything that is not a
 * Throwable fails the cast with ClassCastException.
 */
package com.valrilix.kkt.app;

import com.valrilix.kkt.model.utils.ILog;

import io.reactivex.functions.Consumer;

final class ErrorLogConsumer implements Consumer {
  private final ILog logger;

  private ErrorLogConsumer(ILog logger) {
    this.logger = logger;
  }

  public static Consumer create(ILog logger) {
    return new ErrorLogConsumer(logger);
  }

  @Override public void accept(Object throwable) {
    logger.e((Throwable) throwable);
  }
}
