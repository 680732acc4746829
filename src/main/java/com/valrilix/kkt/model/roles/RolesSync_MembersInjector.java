/*
 * Dagger members injector for RolesSync that holds one Provider per injected field. injectMembers
 * assigns mSyncApi, mFrId, mDeviceManager and mRolesDb from them, and the static inject methods
 * each set a single field from a given provider.
 */
package com.valrilix.kkt.model.roles;

import dagger.MembersInjector;

import com.valrilix.kkt.app.c.m;
import com.valrilix.kkt.model.SyncApi;
import com.valrilix.kkt.model.services.IDeviceManager;

import javax.inject.Provider;

public final class RolesSync_MembersInjector implements MembersInjector<RolesSync> {
  private final Provider<SyncApi> mSyncApiProvider;
  private final Provider<m> mFrIdProvider;
  private final Provider<IDeviceManager> mDeviceManagerProvider;
  private final Provider<RolesDB> mRolesDbProvider;

  /**
   * Parameters come in the order SyncApi, m, IDeviceManager, RolesDB, which differs from the field
   * order in RolesSync. create forwards them in this same order, so callers must match it.
   */
  public RolesSync_MembersInjector(
      Provider<SyncApi> mSyncApiProvider,
      Provider<m> mFrIdProvider,
      Provider<IDeviceManager> mDeviceManagerProvider,
      Provider<RolesDB> mRolesDbProvider
  ) {  
    // Each assert guards against null only when assertions are enabled.
    assert mSyncApiProvider != null;
    this.mSyncApiProvider = mSyncApiProvider;
    assert mFrIdProvider != null;
    this.mFrIdProvider = mFrIdProvider;
    assert mDeviceManagerProvider != null;
    this.mDeviceManagerProvider = mDeviceManagerProvider;
    assert mRolesDbProvider != null;
    this.mRolesDbProvider = mRolesDbProvider;
  }

  public static MembersInjector<RolesSync> create(
      Provider<SyncApi> mSyncApiProvider,
      Provider<m> mFrIdProvider,
      Provider<IDeviceManager> mDeviceManagerProvider,
      Provider<RolesDB> mRolesDbProvider
  ) {  
    return new RolesSync_MembersInjector(
        mSyncApiProvider,
        mFrIdProvider,
        mDeviceManagerProvider,
        mRolesDbProvider
    );
  }

  /**
   * Throws NullPointerException for a null instance before touching any provider, then calls get
   * once per field. Whether RolesDB comes back as one shared object depends on how its provider is
   * bound.
   */
  @Override
  public void injectMembers(RolesSync instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mSyncApi = mSyncApiProvider.get();
    instance.mFrId = mFrIdProvider.get();
    instance.mDeviceManager = mDeviceManagerProvider.get();
    instance.mRolesDb = mRolesDbProvider.get();
  }

  /**
   * These static setters do not check the instance for null, and they call get on the given
   * provider each time.
   */
  public static void injectMSyncApi(RolesSync instance, Provider<SyncApi> mSyncApiProvider) {  
    instance.mSyncApi = mSyncApiProvider.get();
  }

  public static void injectMFrId(RolesSync instance, Provider<m> mFrIdProvider) {  
    instance.mFrId = mFrIdProvider.get();
  }

  public static void injectMDeviceManager(RolesSync instance, Provider<IDeviceManager> mDeviceManagerProvider) {  
    instance.mDeviceManager = mDeviceManagerProvider.get();
  }

  public static void injectMRolesDb(RolesSync instance, Provider<RolesDB> mRolesDbProvider) {  
    instance.mRolesDb = mRolesDbProvider.get();
  }
}
