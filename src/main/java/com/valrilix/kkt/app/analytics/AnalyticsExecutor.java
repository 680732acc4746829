/*
 * Runs a task once on the RxJava io scheduler without blocking the caller; an exception thrown by
 * the task goes to the error logger instead of the caller.
 */
package com.valrilix.kkt.app.analytics;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;

public class AnalyticsExecutor {

  private final ILog log = LogFactory.create(getClass());

  public void execute(final Runnable runnable) {
    Observable
        .fromCallable(() -> runnable)
        .subscribeOn(Schedulers.io())
        .subscribe(Runnable::run, log::e);
  }
}
