/*
 * Creates GoodsBarcodeRepository instances. get constructs the repository, then sets daoFactory
 * and mGoodRepository from their providers, because neither is a constructor argument. create
 * wraps the two providers, and newGoodsBarcodeRepository only constructs the object.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import dagger.internal.Factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

import javax.inject.Provider;

public final class GoodsBarcodeRepository_Factory implements Factory<GoodsBarcodeRepository> {
  private final Provider<IDAOFactory> daoFactoryProvider;

  private final Provider<GoodRepository> mGoodRepositoryProvider;

  public GoodsBarcodeRepository_Factory(Provider<IDAOFactory> daoFactoryProvider,
      Provider<GoodRepository> mGoodRepositoryProvider) {
    this.daoFactoryProvider = daoFactoryProvider;
    this.mGoodRepositoryProvider = mGoodRepositoryProvider;
  }

  @Override
  public GoodsBarcodeRepository get() {
    GoodsBarcodeRepository instance = new GoodsBarcodeRepository();
    AbstractRepository_MembersInjector.injectDaoFactory(instance, daoFactoryProvider.get());
    // mGoodRepository must be set before query runs, because query calls it for every barcode
    // record.
    GoodsBarcodeRepository_MembersInjector.injectMGoodRepository(instance, mGoodRepositoryProvider.get());
    return instance;
  }

  public static Factory<GoodsBarcodeRepository> create(Provider<IDAOFactory> daoFactoryProvider,
      Provider<GoodRepository> mGoodRepositoryProvider) {
    return new GoodsBarcodeRepository_Factory(daoFactoryProvider, mGoodRepositoryProvider);
  }

  /**
   * Both daoFactory and mGoodRepository are left unset on this instance.
   */
  public static GoodsBarcodeRepository newGoodsBarcodeRepository() {
    return new GoodsBarcodeRepository();
  }
}
