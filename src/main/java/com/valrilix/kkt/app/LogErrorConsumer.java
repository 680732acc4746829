/*
 * Passes each value it receives to ILog.e as a Throwable, for use as an RxJava error callback; a
 * non-Throwable value throws ClassCastException.
 */
package com.valrilix.kkt.app;

import com.valrilix.kkt.model.utils.ILog;

import io.reactivex.functions.Consumer;

final class LogErrorConsumer implements Consumer {
  private final ILog logger;

  private LogErrorConsumer(ILog logger) {
    this.logger = logger;
  }

  public static Consumer create(ILog logger) {
    return new LogErrorConsumer(logger);
  }

  @Override public void accept(Object throwable) {
    logger.e((Throwable) throwable);
  }
}
