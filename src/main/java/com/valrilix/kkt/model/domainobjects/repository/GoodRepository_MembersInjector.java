/*
 * Fills the inherited daoFactory of an existing GoodRepository, asking the provider again on each
 * injectMembers call.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import dagger.MembersInjector;

import com.valrilix.kkt.model.dao.IDAOFactory;

import javax.inject.Provider;

public final class GoodRepository_MembersInjector implements MembersInjector<GoodRepository> {
  private final Provider<IDAOFactory> daoFactoryProvider;

  public GoodRepository_MembersInjector(Provider<IDAOFactory> daoFactoryProvider) {
    this.daoFactoryProvider = daoFactoryProvider;
  }

  public static MembersInjector<GoodRepository> create(Provider<IDAOFactory> daoFactoryProvider) {
    return new GoodRepository_MembersInjector(daoFactoryProvider);
  }

  @Override
  public void injectMembers(GoodRepository instance) {
    AbstractRepository_MembersInjector.injectDaoFactory(instance, daoFactoryProvider.get());
  }
}
