/*
 * Supplies ExceptionCatcher objects to dagger: get() and newExceptionCatcher() each build a new
 * instance, while create() always returns the single shared factory held in INSTANCE.
 */
package com.valrilix.kkt.model.exceptions;

import dagger.internal.Factory;

public final class ExceptionCatcher_Factory implements Factory<ExceptionCatcher> {
  private static final ExceptionCatcher_Factory INSTANCE = new ExceptionCatcher_Factory();

  @Override public ExceptionCatcher get() {
    return new ExceptionCatcher();
  }

  public static Factory<ExceptionCatcher> create() {
    return INSTANCE;
  }
  
  public static ExceptionCatcher newExceptionCatcher() {
    return new ExceptionCatcher();
  }
}
