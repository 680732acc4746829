/*
 * Supplies the data-access factory to a TaxGroupRepository that has already been constructed. Each
 * injectMembers call takes a value from the held provider and passes it to the AbstractRepository
 * setter.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import dagger.MembersInjector;

import com.valrilix.kkt.model.dao.IDAOFactory;

import javax.inject.Provider;

public final class TaxGroupRepository_MembersInjector implements MembersInjector<TaxGroupRepository> {
  private final Provider<IDAOFactory> daoFactoryProvider;

  public TaxGroupRepository_MembersInjector(Provider<IDAOFactory> daoFactoryProvider) {
    this.daoFactoryProvider = daoFactoryProvider;
  }

  public static MembersInjector<TaxGroupRepository> create(Provider<IDAOFactory> daoFactoryProvider) {
    return new TaxGroupRepository_MembersInjector(daoFactoryProvider);
  }

  @Override
  public void injectMembers(TaxGroupRepository instance) {
    // The provider is consulted on every call, so the provider decides whether a factory is
    // shared.
    AbstractRepository_MembersInjector.injectDaoFactory(instance, daoFactoryProvider.get());
  }
}
