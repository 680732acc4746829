package com.valrilix.kkt.app.analytics;

import c.b.m.Schedulers;
import c.b.y;

import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;

/**
 * One static instance runs every tracking task of AnalyticsImpl.
 */
public class AnalyticsExecutor {

  private final ILog log = LogFactory.create(getClass());

  public void execute(final Runnable runnable) {
    y
        .c(() -> runnable)
        .c(Schedulers.b())
        .b(Runnable::run, log::e);
  }
}
