/*
 * Sets the data-access factory on a TaxRepository that already exists. Each injectMembers call
 * takes a value from the held provider and passes it to the AbstractRepository setter.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import dagger.MembersInjector;

import com.valrilix.kkt.model.dao.IDAOFactory;

import javax.inject.Provider;

public final class TaxRepository_MembersInjector implements MembersInjector<TaxRepository> {
  private final Provider<IDAOFactory> daoFactoryProvider;

  public TaxRepository_MembersInjector(Provider<IDAOFactory> daoFactoryProvider) {
    this.daoFactoryProvider = daoFactoryProvider;
  }

  public static MembersInjector<TaxRepository> create(Provider<IDAOFactory> daoFactoryProvider) {
    return new TaxRepository_MembersInjector(daoFactoryProvider);
  }

  @Override
  public void injectMembers(TaxRepository instance) {
    // The provider is called on every injection, so the provider decides whether a factory is
    // shared.
    AbstractRepository_MembersInjector.injectDaoFactory(instance, daoFactoryProvider.get());
  }
}
