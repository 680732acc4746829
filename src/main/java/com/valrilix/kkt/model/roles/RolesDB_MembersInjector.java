/*
 * Dagger members injector for RolesDB that fills its mDAOFactory field from a Provider.
 */
package com.valrilix.kkt.model.roles;

import dagger.MembersInjector;

import com.valrilix.kkt.model.dao.IDAOFactory;

import javax.inject.Provider;

public final class RolesDB_MembersInjector implements MembersInjector<RolesDB> {
  private final Provider<IDAOFactory> mDAOFactoryProvider;

  public RolesDB_MembersInjector(Provider<IDAOFactory> mDAOFactoryProvider) {  
    assert mDAOFactoryProvider != null;
    this.mDAOFactoryProvider = mDAOFactoryProvider;
  }

  public static MembersInjector<RolesDB> create(Provider<IDAOFactory> mDAOFactoryProvider) {  
    return new RolesDB_MembersInjector(mDAOFactoryProvider);
  }

  /**
   * Rejects a null instance explicitly, then calls get on the provider on every injection.
   */
  @Override
  public void injectMembers(RolesDB instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mDAOFactory = mDAOFactoryProvider.get();
  }

  /**
   * Static variant that sets the same field without the explicit null check on the instance.
   */
  public static void injectMDAOFactory(RolesDB instance, Provider<IDAOFactory> mDAOFactoryProvider) {  
    instance.mDAOFactory = mDAOFactoryProvider.get();
  }
}
