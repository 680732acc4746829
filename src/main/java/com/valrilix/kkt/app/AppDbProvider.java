/*
 * Supplies the AppDB instance from the application module to Dagger, turning a null result into a
 * NullPointerException on the get path.
 */
package com.valrilix.kkt.app;

import com.valrilix.kkt.model.db.AppDB;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppDbProvider implements Factory<AppDB> {
  private final ShtrihCashApplication.AppModule module;

  public AppDbProvider(ShtrihCashApplication.AppModule module) {
    this.module = module;
  }

  @SuppressWarnings("unchecked")
  @Override
  public AppDB get() {
    return provideAppDb();
  }

  public AppDB provideAppDb() {
    return Preconditions.checkNotNull(module.provideAppDb(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppDB> create(ShtrihCashApplication.AppModule module) {
    return new AppDbProvider(module);
  }

  /**
   * Calls the module directly, so unlike provideAppDb it passes a null through unchecked.
   */
  public static AppDB provideAppDbFromModule(ShtrihCashApplication.AppModule module) {
    return module.provideAppDb();
  }
}
