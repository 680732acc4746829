/*
 * Sets the data-access factory on a GoodsHierarchyRepository that has already been constructed.
 * Each injectMembers call takes a fresh value from the held provider and hands it to the
 * AbstractRepository setter.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import dagger.MembersInjector;

import com.valrilix.kkt.model.dao.IDAOFactory;

import javax.inject.Provider;

public final class GoodsHierarchyRepository_MembersInjector implements MembersInjector<GoodsHierarchyRepository> {
  private final Provider<IDAOFactory> daoFactoryProvider;

  public GoodsHierarchyRepository_MembersInjector(Provider<IDAOFactory> daoFactoryProvider) {
    this.daoFactoryProvider = daoFactoryProvider;
  }

  public static MembersInjector<GoodsHierarchyRepository> create(Provider<IDAOFactory> daoFactoryProvider) {
    return new GoodsHierarchyRepository_MembersInjector(daoFactoryProvider);
  }

  @Override
  public void injectMembers(GoodsHierarchyRepository instance) {
    // A new provider call is made on each injection, so the provider decides whether instances
    // share one factory.
    AbstractRepository_MembersInjector.injectDaoFactory(instance, daoFactoryProvider.get());
  }
}
