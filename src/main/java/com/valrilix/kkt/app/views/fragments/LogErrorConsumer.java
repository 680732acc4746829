/*
 * Rx consumer that casts each value to Throwable and passes it to the captured log's e method.
 */
package com.valrilix.kkt.app.views.fragments;

import com.valrilix.kkt.model.utils.ILog;

import io.reactivex.functions.Consumer;

final class LogErrorConsumer implements Consumer {
  private final ILog log;
  private LogErrorConsumer(ILog log) {
    this.log = log;
  }

  public static Consumer create(ILog log) {
    return new LogErrorConsumer(log);
  }

  @Override
  public void accept(Object value) {
    log.e((Throwable) value);
  }
}
