/*
 * Creates HotKeyGoodRepository instances. get builds the repository through its no-argument
 * constructor and then sets its data-access factory from the held provider, so the object it
 * returns is fully wired.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import dagger.internal.Factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

import javax.inject.Provider;

public final class HotKeyGoodRepository_Factory implements Factory<HotKeyGoodRepository> {
  private final Provider<IDAOFactory> daoFactoryProvider;

  public HotKeyGoodRepository_Factory(Provider<IDAOFactory> daoFactoryProvider) {
    this.daoFactoryProvider = daoFactoryProvider;
  }

  @Override
  public HotKeyGoodRepository get() {
    HotKeyGoodRepository instance = new HotKeyGoodRepository();
    // This must run after construction, because the constructor takes nothing.
    // newHotKeyGoodRepository only constructs and does not set the factory.
    AbstractRepository_MembersInjector.injectDaoFactory(instance, daoFactoryProvider.get());
    return instance;
  }

  public static Factory<HotKeyGoodRepository> create(Provider<IDAOFactory> daoFactoryProvider) {
    return new HotKeyGoodRepository_Factory(daoFactoryProvider);
  }

  /** Proxies {@link HotKeyGoodRepository#HotKeyGoodRepository()}. */
  public static HotKeyGoodRepository newHotKeyGoodRepository() {
    return new HotKeyGoodRepository();
  }
}
