/*
 * Provides the MainComponent from the application module to Dagger, throwing NullPointerException
 * with the shown message when the module returns null.
 */
package com.valrilix.kkt.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ValueProvider implements Factory<MainComponent> {
  private final ShtrihCashApplication.AppModule module;

  public ValueProvider(ShtrihCashApplication.AppModule module) {
    this.module = module;
  }

  @SuppressWarnings("unchecked")
  @Override
  public MainComponent get() {
    return provideValue();
  }

  public MainComponent provideValue() {
    return Preconditions.checkNotNull(module.provideMainComponent(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Creates a new provider wrapping the given module on each call.
   */
  public static Factory<MainComponent> create(ShtrihCashApplication.AppModule module) {
    return new ValueProvider(module);
  }

  /**
   * Returns the module's MainComponent without the null check applied by provideValue.
   */
  public static MainComponent provideValueFromModule(ShtrihCashApplication.AppModule module) {
    return module.provideMainComponent();
  }
}
