/*
 * Creates TaxesInGroupRepository instances. get constructs the repository with its no-argument
 * constructor and then sets its data-access factory from the held provider, so the returned object
 * can store and read group-to-tax links straight away.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import dagger.internal.Factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

import javax.inject.Provider;

public final class TaxesInGroupRepository_Factory implements Factory<TaxesInGroupRepository> {
  private final Provider<IDAOFactory> daoFactoryProvider;

  public TaxesInGroupRepository_Factory(Provider<IDAOFactory> daoFactoryProvider) {
    this.daoFactoryProvider = daoFactoryProvider;
  }

  @Override
  public TaxesInGroupRepository get() {
    TaxesInGroupRepository instance = new TaxesInGroupRepository();
    // This runs after construction because the constructor takes nothing.
    // newTaxesInGroupRepository only constructs and leaves the factory unset.
    AbstractRepository_MembersInjector.injectDaoFactory(instance, daoFactoryProvider.get());
    return instance;
  }

  public static Factory<TaxesInGroupRepository> create(Provider<IDAOFactory> daoFactoryProvider) {
    return new TaxesInGroupRepository_Factory(daoFactoryProvider);
  }

  /** Proxies {@link TaxesInGroupRepository#TaxesInGroupRepository()}. */
  public static TaxesInGroupRepository newTaxesInGroupRepository() {
    return new TaxesInGroupRepository();
  }
}
