/*
 * Fills the daoFactory field of a DOFactoryImpl with an IDAOFactory taken from its provider. The
 * provider is called again on every injection, so whether instances share one DAO factory depends
 * on that provider.
 */
package com.valrilix.kkt.model.domainobjects;

import dagger.MembersInjector;

import com.valrilix.kkt.model.dao.IDAOFactory;

import javax.inject.Provider;

public final class DOFactoryImpl_MembersInjector
    implements MembersInjector<DOFactoryImpl> {
  private final Provider<IDAOFactory> daoFactoryProvider;

  public DOFactoryImpl_MembersInjector(Provider<IDAOFactory> daoFactoryProvider) {
    assert daoFactoryProvider != null;
    this.daoFactoryProvider = daoFactoryProvider;
  }

  public static MembersInjector<DOFactoryImpl> create(
      Provider<IDAOFactory> daoFactoryProvider) {
    return new DOFactoryImpl_MembersInjector(daoFactoryProvider);
  }

  @Override
  public void injectMembers(DOFactoryImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.daoFactory = daoFactoryProvider.get();
  }

  /**
   * Static single-field form of injectMembers with no null check, so a null instance throws
   * NullPointerException on the field write.
   */
  public static void injectDaoFactory(
      DOFactoryImpl instance, Provider<IDAOFactory> daoFactoryProvider) {
    instance.daoFactory = daoFactoryProvider.get();
  }
}
