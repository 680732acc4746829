/*
 * Supplies the data-access factory to a TaxesInGroupRepository that has already been constructed.
 * Each injectMembers call draws a value from the held IDAOFactory provider and passes it to the
 * AbstractRepository setter.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import dagger.MembersInjector;

import com.valrilix.kkt.model.dao.IDAOFactory;

import javax.inject.Provider;

public final class TaxesInGroupRepository_MembersInjector implements MembersInjector<TaxesInGroupRepository> {
  private final Provider<IDAOFactory> daoFactoryProvider;

  public TaxesInGroupRepository_MembersInjector(Provider<IDAOFactory> daoFactoryProvider) {
    this.daoFactoryProvider = daoFactoryProvider;
  }

  public static MembersInjector<TaxesInGroupRepository> create(Provider<IDAOFactory> daoFactoryProvider) {
    return new TaxesInGroupRepository_MembersInjector(daoFactoryProvider);
  }

  @Override
  public void injectMembers(TaxesInGroupRepository instance) {
    // The provider is asked on every call, so sharing a factory across instances is the provider's
    // choice.
    AbstractRepository_MembersInjector.injectDaoFactory(instance, daoFactoryProvider.get());
  }
}
