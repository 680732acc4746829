/*
 * Builds ready-to-use GoodsHierarchyRepository instances. get calls the repository's no-argument
 * constructor, then sets the data-access factory taken from the held provider, so the returned
 * repository can run queries at once.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import dagger.internal.Factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

import javax.inject.Provider;

public final class GoodsHierarchyRepository_Factory implements Factory<GoodsHierarchyRepository> {
  private final Provider<IDAOFactory> daoFactoryProvider;

  public GoodsHierarchyRepository_Factory(Provider<IDAOFactory> daoFactoryProvider) {
    this.daoFactoryProvider = daoFactoryProvider;
  }

  @Override
  public GoodsHierarchyRepository get() {
    GoodsHierarchyRepository instance = new GoodsHierarchyRepository();
    // The factory is set after construction because the constructor takes no arguments.
    // newGoodsHierarchyRepository below only constructs, and it leaves setting the factory to
    // whoever calls it.
    AbstractRepository_MembersInjector.injectDaoFactory(instance, daoFactoryProvider.get());
    return instance;
  }

  public static Factory<GoodsHierarchyRepository> create(Provider<IDAOFactory> daoFactoryProvider) {
    return new GoodsHierarchyRepository_Factory(daoFactoryProvider);
  }

  /** Proxies {@link GoodsHierarchyRepository#GoodsHierarchyRepository()}. */
  public static GoodsHierarchyRepository newGoodsHierarchyRepository() {
    return new GoodsHierarchyRepository();
  }
}
