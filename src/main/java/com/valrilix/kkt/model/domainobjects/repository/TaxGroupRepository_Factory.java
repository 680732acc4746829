/*
 * Creates TaxGroupRepository instances for injection. get builds the repository with its
 * no-argument constructor and then sets its data-access factory from the held provider, so the
 * result can store and read tax groups at once.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import dagger.internal.Factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

import javax.inject.Provider;

public final class TaxGroupRepository_Factory implements Factory<TaxGroupRepository> {
  private final Provider<IDAOFactory> daoFactoryProvider;

  public TaxGroupRepository_Factory(Provider<IDAOFactory> daoFactoryProvider) {
    this.daoFactoryProvider = daoFactoryProvider;
  }

  @Override
  public TaxGroupRepository get() {
    TaxGroupRepository instance = new TaxGroupRepository();
    // This follows construction because the constructor takes nothing. newTaxGroupRepository only
    // constructs.
    AbstractRepository_MembersInjector.injectDaoFactory(instance, daoFactoryProvider.get());
    return instance;
  }

  public static Factory<TaxGroupRepository> create(Provider<IDAOFactory> daoFactoryProvider) {
    return new TaxGroupRepository_Factory(daoFactoryProvider);
  }

  /** Proxies {@link TaxGroupRepository#TaxGroupRepository()}. */
  public static TaxGroupRepository newTaxGroupRepository() {
    return new TaxGroupRepository();
  }
}
