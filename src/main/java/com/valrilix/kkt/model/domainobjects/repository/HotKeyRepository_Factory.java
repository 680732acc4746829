/*
 * Produces HotKeyRepository instances. get constructs the repository and then injects its
 * data-access factory taken from the held provider, so callers receive a repository ready to
 * query.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import dagger.internal.Factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

import javax.inject.Provider;

public final class HotKeyRepository_Factory implements Factory<HotKeyRepository> {
  private final Provider<IDAOFactory> daoFactoryProvider;

  public HotKeyRepository_Factory(Provider<IDAOFactory> daoFactoryProvider) {
    this.daoFactoryProvider = daoFactoryProvider;
  }

  @Override
  public HotKeyRepository get() {
    HotKeyRepository instance = new HotKeyRepository();
    // The factory is set only after construction, since the constructor has no parameters.
    // newHotKeyRepository skips this step.
    AbstractRepository_MembersInjector.injectDaoFactory(instance, daoFactoryProvider.get());
    return instance;
  }

  public static Factory<HotKeyRepository> create(Provider<IDAOFactory> daoFactoryProvider) {
    return new HotKeyRepository_Factory(daoFactoryProvider);
  }

  /** Proxies {@link HotKeyRepository#HotKeyRepository()}. */
  public static HotKeyRepository newHotKeyRepository() {
    return new HotKeyRepository();
  }
}
