/*
 * Fills the four dependency fields of an already built GoodsSync from providers handed over at
 * construction. The constructor and create() store one provider per field, and injectMembers()
 * then writes all four fields in one pass. The static inject methods each set a single field from
 * a provider passed in directly, with no injector instance needed. mSyncApi receives the Provider
 * itself, so GoodsSync can ask it for a CatalogUpdatesApi later, whereas the other three fields
 * hold values fetched at injection time.
 */
package com.valrilix.kkt.model.goods;

import dagger.MembersInjector;

import com.valrilix.kkt.app.utils.EcrUinProvider;
import com.valrilix.kkt.data.network.api.CatalogUpdatesApi;
import com.valrilix.kkt.model.services.IDeviceManager;

import javax.inject.Provider;

public final class GoodsSync_MembersInjector implements MembersInjector<GoodsSync> {
  private final Provider<CatalogUpdatesApi> mSyncApiProvider;
  private final Provider<EcrUinProvider> mFrIdProvider;
  private final Provider<IDeviceManager> mDeviceManagerProvider;
  private final Provider<GoodsDB> mGoodsDBProvider;

  public GoodsSync_MembersInjector(Provider<CatalogUpdatesApi> mSyncApiProvider,
      Provider<EcrUinProvider> mFrIdProvider,
      Provider<IDeviceManager> mDeviceManagerProvider,
      Provider<GoodsDB> mGoodsDBProvider) {  
    // The asserts run only with JVM assertions enabled; otherwise a null provider is kept, and the
    // first get() on it throws.
    assert mSyncApiProvider != null;
    this.mSyncApiProvider = mSyncApiProvider;  
    assert mFrIdProvider != null;
    this.mFrIdProvider = mFrIdProvider;  
    assert mDeviceManagerProvider != null;
    this.mDeviceManagerProvider = mDeviceManagerProvider;  
    assert mGoodsDBProvider != null;
    this.mGoodsDBProvider = mGoodsDBProvider;
  }

  public static MembersInjector<GoodsSync> create(Provider<CatalogUpdatesApi> mSyncApiProvider,
      Provider<EcrUinProvider> mFrIdProvider,
      Provider<IDeviceManager> mDeviceManagerProvider,
      Provider<GoodsDB> mGoodsDBProvider) {  
    return new GoodsSync_MembersInjector(mSyncApiProvider, mFrIdProvider, mDeviceManagerProvider, mGoodsDBProvider);
  }

  @Override
  public void injectMembers(GoodsSync instance) {
    // A null target is rejected before any provider is touched, so no get() runs for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field but mSyncApi, which keeps the provider itself, gets a fresh get() on every
    // injection, in this order; a provider that builds new objects gives each GoodsSync its own.
    instance.mSyncApi = mSyncApiProvider;
    instance.mFrId = mFrIdProvider.get();
    instance.mDeviceManager = mDeviceManagerProvider.get();
    instance.mGoodsDB = mGoodsDBProvider.get();
  }
  
  /**
   * Stores the provider rather than its value, matching injectMembers(); the provider's get() runs
   * only when GoodsSync calls it.
   */
  public static void injectMSyncApi(GoodsSync instance, Provider<CatalogUpdatesApi> mSyncApiProvider) {
    instance.mSyncApi = mSyncApiProvider;
  }
  
  public static void injectMFrId(GoodsSync instance, Provider<EcrUinProvider> mFrIdProvider) {
    instance.mFrId = mFrIdProvider.get();
  }
  
  public static void injectMDeviceManager(GoodsSync instance, Provider<IDeviceManager> mDeviceManagerProvider) {
    instance.mDeviceManager = mDeviceManagerProvider.get();
  }
  
  public static void injectMGoodsDB(GoodsSync instance, Provider<GoodsDB> mGoodsDBProvider) {
    instance.mGoodsDB = mGoodsDBProvider.get();
  }
}
