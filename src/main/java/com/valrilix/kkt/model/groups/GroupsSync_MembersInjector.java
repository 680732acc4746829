/*
 * Fills the four dependency fields of an already built GroupsSync. The constructor and create()
 * keep one provider per field, and injectMembers() writes the GroupsSaver, the sync API provider,
 * the EcrUinProvider and the IDeviceManager in one pass. The static inject methods set one field
 * each from a provider given by the caller, for use without an injector instance. Only mSyncApi
 * keeps a Provider, so each of its get() calls happens when GroupsSync asks for it, not at
 * injection.
 */
package com.valrilix.kkt.model.groups;

import dagger.MembersInjector;

import com.valrilix.kkt.app.utils.EcrUinProvider;
import com.valrilix.kkt.data.network.api.CatalogUpdatesApi;
import com.valrilix.kkt.model.services.IDeviceManager;

import javax.inject.Provider;

public final class GroupsSync_MembersInjector implements MembersInjector<GroupsSync> {
  private final Provider<GroupsSaver> mGroupsSaverProvider;
  private final Provider<CatalogUpdatesApi> mSyncApiProvider;
  private final Provider<EcrUinProvider> mFrIdProvider;
  private final Provider<IDeviceManager> mDeviceManagerProvider;

  public GroupsSync_MembersInjector(Provider<GroupsSaver> mGroupsSaverProvider,
      Provider<CatalogUpdatesApi> mSyncApiProvider,
      Provider<EcrUinProvider> mFrIdProvider,
      Provider<IDeviceManager> mDeviceManagerProvider) {  
    // With JVM assertions off these checks do nothing, and a null provider surfaces only when
    // injectMembers() or GroupsSync calls get() on it.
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
      Provider<CatalogUpdatesApi> mSyncApiProvider,
      Provider<EcrUinProvider> mFrIdProvider,
      Provider<IDeviceManager> mDeviceManagerProvider) {  
    return new GroupsSync_MembersInjector(mGroupsSaverProvider, mSyncApiProvider, mFrIdProvider, mDeviceManagerProvider);
  }

  @Override
  public void injectMembers(GroupsSync instance) {
    // Checked first, so a null target throws before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field but mSyncApi, which keeps the provider itself, gets a fresh get() on every
    // injection, in this order; a provider that builds new objects gives each GroupsSync its own instance.
    instance.mGroupsSaver = mGroupsSaverProvider.get();
    instance.mSyncApi = mSyncApiProvider;
    instance.mFrId = mFrIdProvider.get();
    instance.mDeviceManager = mDeviceManagerProvider.get();
  }
  
  /**
   * Calls get() once per invocation, so calling it again replaces the field with whatever the
   * provider returns at that moment.
   */
  public static void injectMGroupsSaver(GroupsSync instance, Provider<GroupsSaver> mGroupsSaverProvider) {
    instance.mGroupsSaver = mGroupsSaverProvider.get();
  }
  
  public static void injectMSyncApi(GroupsSync instance, Provider<CatalogUpdatesApi> mSyncApiProvider) {
    instance.mSyncApi = mSyncApiProvider;
  }
  
  public static void injectMFrId(GroupsSync instance, Provider<EcrUinProvider> mFrIdProvider) {
    instance.mFrId = mFrIdProvider.get();
  }
  
  public static void injectMDeviceManager(GroupsSync instance, Provider<IDeviceManager> mDeviceManagerProvider) {
    instance.mDeviceManager = mDeviceManagerProvider.get();
  }
}
