/*
 * Builds TaxRepository instances. get runs the no-argument constructor and then sets the
 * repository's data-access factory from the held provider, so the returned repository is ready to
 * use.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import dagger.internal.Factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

import javax.inject.Provider;

public final class TaxRepository_Factory implements Factory<TaxRepository> {
  private final Provider<IDAOFactory> daoFactoryProvider;

  public TaxRepository_Factory(Provider<IDAOFactory> daoFactoryProvider) {
    this.daoFactoryProvider = daoFactoryProvider;
  }

  @Override
  public TaxRepository get() {
    TaxRepository instance = new TaxRepository();
    // Injection has to follow construction, since the constructor has no parameters.
    // newTaxRepository stops after construction.
    AbstractRepository_MembersInjector.injectDaoFactory(instance, daoFactoryProvider.get());
    return instance;
  }

  public static Factory<TaxRepository> create(Provider<IDAOFactory> daoFactoryProvider) {
    return new TaxRepository_Factory(daoFactoryProvider);
  }

  /** Proxies {@link TaxRepository#TaxRepository()}. */
  public static TaxRepository newTaxRepository() {
    return new TaxRepository();
  }
}
