/*
 * Sets the inherited daoFactory on an existing GoodsFeaturesRepository, taking the value from the
 * provider on each injectMembers call.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import dagger.MembersInjector;

import com.valrilix.kkt.model.dao.IDAOFactory;

import javax.inject.Provider;

public final class GoodsFeaturesRepository_MembersInjector implements MembersInjector<GoodsFeaturesRepository> {
  private final Provider<IDAOFactory> daoFactoryProvider;

  public GoodsFeaturesRepository_MembersInjector(Provider<IDAOFactory> daoFactoryProvider) {
    this.daoFactoryProvider = daoFactoryProvider;
  }

  public static MembersInjector<GoodsFeaturesRepository> create(
      Provider<IDAOFactory> daoFactoryProvider) {
    return new GoodsFeaturesRepository_MembersInjector(daoFactoryProvider);
  }

  @Override
  public void injectMembers(GoodsFeaturesRepository instance) {
    AbstractRepository_MembersInjector.injectDaoFactory(instance, daoFactoryProvider.get());
  }
}
