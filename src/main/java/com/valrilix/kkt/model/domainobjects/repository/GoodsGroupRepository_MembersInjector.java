/*
 * Supplies the data-access factory to a GoodsGroupRepository that already exists. It keeps a
 * provider of IDAOFactory, and on each injectMembers call it takes a factory from that provider
 * and passes it to the shared AbstractRepository setter, so the repository can reach its records.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import dagger.MembersInjector;

import com.valrilix.kkt.model.dao.IDAOFactory;

import javax.inject.Provider;

public final class GoodsGroupRepository_MembersInjector implements MembersInjector<GoodsGroupRepository> {
  private final Provider<IDAOFactory> daoFactoryProvider;

  public GoodsGroupRepository_MembersInjector(Provider<IDAOFactory> daoFactoryProvider) {
    this.daoFactoryProvider = daoFactoryProvider;
  }

  public static MembersInjector<GoodsGroupRepository> create(Provider<IDAOFactory> daoFactoryProvider) {
    return new GoodsGroupRepository_MembersInjector(daoFactoryProvider);
  }

  @Override
  public void injectMembers(GoodsGroupRepository instance) {
    AbstractRepository_MembersInjector.injectDaoFactory(instance, daoFactoryProvider.get());
  }
}
