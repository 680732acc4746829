/*
 * Supplies DefaultDiscountCalculatorService objects for dependency injection. The constructor
 * takes no arguments, so one shared factory instance serves every caller.
 */
package com.valrilix.kkt.model.services;

import dagger.internal.Factory;

public final class DefaultDiscountCalculatorService_Factory implements Factory<DefaultDiscountCalculatorService> {
  private static final DefaultDiscountCalculatorService_Factory INSTANCE = new DefaultDiscountCalculatorService_Factory();

  @Override
  public DefaultDiscountCalculatorService get() {
    return new DefaultDiscountCalculatorService();
  }

  /**
   * Always hands out the single factory, yet get() and newDefaultDiscountCalculatorService build a
   * new service on every call.
   */
  public static Factory<DefaultDiscountCalculatorService> create() {
    return INSTANCE;
  }

  public static DefaultDiscountCalculatorService newDefaultDiscountCalculatorService() {
    return new DefaultDiscountCalculatorService();
  }
}
