/*
 * Supplies the IDAOFactory from the application module to Dagger; the instance path fails fast
 * with NullPointerException on null, while the static FromModule method returns the module's value
 * unchecked.
 */
package com.valrilix.kkt.app;

import com.valrilix.kkt.model.dao.IDAOFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaoFactoryProvider implements Factory<IDAOFactory> {
  private final ShtrihCashApplication.AppModule module;

  public DaoFactoryProvider(ShtrihCashApplication.AppModule module) {
    this.module = module;
  }

  @SuppressWarnings("unchecked")
  @Override
  public IDAOFactory get() {
    return provideDaoFactory();
  }

  public IDAOFactory provideDaoFactory() {
    return Preconditions.checkNotNull(module.provideDaoFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds a fresh provider on every call and keeps no result itself.
   */
  public static Factory<IDAOFactory> create(ShtrihCashApplication.AppModule module) {
    return new DaoFactoryProvider(module);
  }

  public static IDAOFactory provideDaoFactoryFromModule(ShtrihCashApplication.AppModule module) {
    return module.provideDaoFactory();
  }
}
