/*
 * Builds GoodRepository instances. get calls the no-argument constructor and then sets the
 * inherited daoFactory from the provider, so the field is filled only after construction.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import dagger.internal.Factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

import javax.inject.Provider;

public final class GoodRepository_Factory implements Factory<GoodRepository> {
  private final Provider<IDAOFactory> daoFactoryProvider;

  public GoodRepository_Factory(Provider<IDAOFactory> daoFactoryProvider) {
    this.daoFactoryProvider = daoFactoryProvider;
  }

  @Override
  public GoodRepository get() {
    GoodRepository instance = new GoodRepository();
    AbstractRepository_MembersInjector.injectDaoFactory(instance, daoFactoryProvider.get());
    return instance;
  }

  public static Factory<GoodRepository> create(Provider<IDAOFactory> daoFactoryProvider) {
    return new GoodRepository_Factory(daoFactoryProvider);
  }

  /**
   * The instance returned here has no daoFactory set.
   */
  public static GoodRepository newGoodRepository() {
    return new GoodRepository();
  }
}
