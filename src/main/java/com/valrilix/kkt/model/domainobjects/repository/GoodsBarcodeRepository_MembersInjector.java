/*
 * Injects into an existing GoodsBarcodeRepository: injectMembers sets the inherited daoFactory and
 * then the GoodRepository, taking each from its provider on every call. The static
 * injectMGoodRepository is also what the factory uses to set the field.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import dagger.MembersInjector;

import com.valrilix.kkt.model.dao.IDAOFactory;

import javax.inject.Provider;

public final class GoodsBarcodeRepository_MembersInjector implements MembersInjector<GoodsBarcodeRepository> {
  private final Provider<IDAOFactory> daoFactoryProvider;

  private final Provider<GoodRepository> mGoodRepositoryProvider;

  public GoodsBarcodeRepository_MembersInjector(Provider<IDAOFactory> daoFactoryProvider,
      Provider<GoodRepository> mGoodRepositoryProvider) {
    this.daoFactoryProvider = daoFactoryProvider;
    this.mGoodRepositoryProvider = mGoodRepositoryProvider;
  }

  public static MembersInjector<GoodsBarcodeRepository> create(
      Provider<IDAOFactory> daoFactoryProvider, Provider<GoodRepository> mGoodRepositoryProvider) {
    return new GoodsBarcodeRepository_MembersInjector(daoFactoryProvider, mGoodRepositoryProvider);
  }

  @Override
  public void injectMembers(GoodsBarcodeRepository instance) {
    AbstractRepository_MembersInjector.injectDaoFactory(instance, daoFactoryProvider.get());
    injectMGoodRepository(instance, mGoodRepositoryProvider.get());
  }

  /**
   * Writes the package-visible field directly, with no check on the value.
   */
  public static void injectMGoodRepository(GoodsBarcodeRepository instance,
      GoodRepository mGoodRepository) {
    instance.mGoodRepository = mGoodRepository;
  }
}
