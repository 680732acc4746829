package com.valrilix.kkt.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ValueProvider implements Factory<AppComponent2> {
  private final ShtrihCashApplication.AppModule module;

  public ValueProvider(ShtrihCashApplication.AppModule module) {
    this.module = module;
  }

  @SuppressWarnings("unchecked")
  @Override
  public AppComponent2 get() {
    return provideValue();
  }

  /**
   * A null from the module fails here with a NullPointerException carrying this message.
   */
  public AppComponent2 provideValue() {
    return Preconditions.checkNotNull(module.provideAppComponent2(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppComponent2> create(ShtrihCashApplication.AppModule module) {
    return new ValueProvider(module);
  }

  /**
   * No null check here, so a null from the module is returned as is.
   */
  public static AppComponent2 provideValueFromModule(ShtrihCashApplication.AppModule module) {
    return module.provideAppComponent2();
  }
}
