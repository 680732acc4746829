/*
 * Gives Dagger the Android Context from the application module, failing with NullPointerException
 * if the module returns null.
 */
package com.valrilix.kkt.app;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextProvider implements Factory<Context> {
  private final ShtrihCashApplication.AppModule module;

  public ContextProvider(ShtrihCashApplication.AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext();
  }

  /**
   * Each call reaches the module; nothing is cached here.
   */
  public Context provideContext() {
    return Preconditions.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(ShtrihCashApplication.AppModule module) {
    return new ContextProvider(module);
  }

  /**
   * Static path that skips the null check.
   */
  public static Context provideContextFromModule(ShtrihCashApplication.AppModule module) {
    return module.provideContext();
  }
}
