/*
 * Creates GoodsFeaturesRepository instances. get constructs one and then sets its inherited
 * daoFactory from the provider. newGoodsFeaturesRepository only constructs, leaving daoFactory
 * unset.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import dagger.internal.Factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

import javax.inject.Provider;

public final class GoodsFeaturesRepository_Factory implements Factory<GoodsFeaturesRepository> {
  private final Provider<IDAOFactory> daoFactoryProvider;

  public GoodsFeaturesRepository_Factory(Provider<IDAOFactory> daoFactoryProvider) {
    this.daoFactoryProvider = daoFactoryProvider;
  }

  @Override
  public GoodsFeaturesRepository get() {
    GoodsFeaturesRepository instance = new GoodsFeaturesRepository();
    AbstractRepository_MembersInjector.injectDaoFactory(instance, daoFactoryProvider.get());
    return instance;
  }

  public static Factory<GoodsFeaturesRepository> create(
      Provider<IDAOFactory> daoFactoryProvider) {
    return new GoodsFeaturesRepository_Factory(daoFactoryProvider);
  }

  public static GoodsFeaturesRepository newGoodsFeaturesRepository() {
    return new GoodsFeaturesRepository();
  }
}
