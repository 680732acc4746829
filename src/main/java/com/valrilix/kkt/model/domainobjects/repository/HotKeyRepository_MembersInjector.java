/*
 * Injects the data-access factory into a HotKeyRepository that already exists. Each injectMembers
 * call draws a value from the held provider and hands it to the AbstractRepository setter.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import dagger.MembersInjector;

import com.valrilix.kkt.model.dao.IDAOFactory;

import javax.inject.Provider;

public final class HotKeyRepository_MembersInjector implements MembersInjector<HotKeyRepository> {
  private final Provider<IDAOFactory> daoFactoryProvider;

  public HotKeyRepository_MembersInjector(Provider<IDAOFactory> daoFactoryProvider) {
    this.daoFactoryProvider = daoFactoryProvider;
  }

  public static MembersInjector<HotKeyRepository> create(Provider<IDAOFactory> daoFactoryProvider) {
    return new HotKeyRepository_MembersInjector(daoFactoryProvider);
  }

  @Override
  public void injectMembers(HotKeyRepository instance) {
    // Because the provider is called on every injection, the provider controls whether a factory
    // is shared.
    AbstractRepository_MembersInjector.injectDaoFactory(instance, daoFactoryProvider.get());
  }
}
