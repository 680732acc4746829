/*
 * Fills in the data-access factory on a HotKeyGoodRepository that already exists. Each
 * injectMembers call takes a value from the held IDAOFactory provider and passes it to the
 * AbstractRepository setter shared by all repositories.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import dagger.MembersInjector;

import com.valrilix.kkt.model.dao.IDAOFactory;

import javax.inject.Provider;

public final class HotKeyGoodRepository_MembersInjector implements MembersInjector<HotKeyGoodRepository> {
  private final Provider<IDAOFactory> daoFactoryProvider;

  public HotKeyGoodRepository_MembersInjector(Provider<IDAOFactory> daoFactoryProvider) {
    this.daoFactoryProvider = daoFactoryProvider;
  }

  public static MembersInjector<HotKeyGoodRepository> create(Provider<IDAOFactory> daoFactoryProvider) {
    return new HotKeyGoodRepository_MembersInjector(daoFactoryProvider);
  }

  @Override
  public void injectMembers(HotKeyGoodRepository instance) {
    // The provider is asked again on every call, so the provider alone decides whether instances
    // share a factory.
    AbstractRepository_MembersInjector.injectDaoFactory(instance, daoFactoryProvider.get());
  }
}
