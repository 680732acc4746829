package com.valrilix.kkt.model.groups;

import dagger.MembersInjector;

import com.valrilix.kkt.app.c.FrId;
import com.valrilix.kkt.model.SyncApi;
import com.valrilix.kkt.model.services.IDeviceManager;

import javax.inject.Provider;

/**
 * Writes GroupsSync's fields directly, so those fields must stay non-private and visible from this
 * package.
 */
public final class GroupsSync_MembersInjector implements MembersInjector<GroupsSync> {
  private final Provider<GroupsSaver> mGroupsSaverProvider;
  private final Provider<SyncApi> mSyncApiProvider;
  private final Provider<FrId> mFrIdProvider;
  private final Provider<IDeviceManager> mDeviceManagerProvider;

  public GroupsSync_MembersInjector(Provider<GroupsSaver> mGroupsSaverProvider,
      Provider<SyncApi> mSyncApiProvider,
      Provider<FrId> mFrIdProvider,
      Provider<IDeviceManager> mDeviceManagerProvider) {  
    // The null checks are assertions only, so with assertions disabled a null provider is accepted
    // here and fails later, inside injectMembers.
    assert mGroupsSaverProvider != null;
    this.mGroupsSaverProvider = mGroupsSaverProvider;  
    assert mSyncApiProvider != null;
    this.mSyncApiProvider = mSyncApiProvider;  
    assert mFrIdProvider != null;
    this.mFrIdProvider = mFrIdProvider;  
    assert mDeviceManagerProvider != null;
    this.mDeviceManagerProvider = mDeviceManagerProvider;
  }

  public static MembersInjector<GroupsSync> create(Provider<GroupsSaver> mGroupsSaverProvider,
      Provider<SyncApi> mSyncApiProvider,
      Provider<FrId> mFrIdProvider,
      Provider<IDeviceManager> mDeviceManagerProvider) {  
    return new GroupsSync_MembersInjector(mGroupsSaverProvider, mSyncApiProvider, mFrIdProvider, mDeviceManagerProvider);
  }

  @Override
  public void injectMembers(GroupsSync instance) {
    // A null target is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets a fresh get() on every injection, in this order; a provider that builds new
    // objects gives each GroupsSync its own instance.
    instance.mGroupsSaver = mGroupsSaverProvider.get();
    instance.mSyncApi = mSyncApiProvider.get();
    instance.mFrId = mFrIdProvider.get();
    instance.mDeviceManager = mDeviceManagerProvider.get();
  }
  
  /**
   * Sets one field only; unlike injectMembers there is no explicit null check on the instance.
   */
  public static void injectMGroupsSaver(GroupsSync instance, Provider<GroupsSaver> mGroupsSaverProvider) {
    instance.mGroupsSaver = mGroupsSaverProvider.get();
  }
  
  public static void injectMSyncApi(GroupsSync instance, Provider<SyncApi> mSyncApiProvider) {
    instance.mSyncApi = mSyncApiProvider.get();
  }
  
  public static void injectMFrId(GroupsSync instance, Provider<FrId> mFrIdProvider) {
    instance.mFrId = mFrIdProvider.get();
  }
  
  public static void injectMDeviceManager(GroupsSync instance, Provider<IDeviceManager> mDeviceManagerProvider) {
    instance.mDeviceManager = mDeviceManagerProvider.get();
  }
}
