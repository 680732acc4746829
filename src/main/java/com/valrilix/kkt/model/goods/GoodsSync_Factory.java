/*
 * Builds GoodsSync instances for the dependency graph. The CatalogUpdatesApi provider is passed
 * through unresolved, so GoodsSync resolves it on each request, while EcrUinProvider and GoodsDB
 * are resolved once for every instance created.
 */
package com.valrilix.kkt.model.goods;

import dagger.internal.Factory;

import com.valrilix.kkt.app.utils.EcrUinProvider;
import com.valrilix.kkt.data.network.api.CatalogUpdatesApi;

import javax.inject.Provider;

public final class GoodsSync_Factory implements Factory<GoodsSync> {
  private final Provider<CatalogUpdatesApi> syncApiProvider;
  private final Provider<EcrUinProvider> frIdProvider;
  private final Provider<GoodsDB> goodsDBProvider;

  public GoodsSync_Factory(Provider<CatalogUpdatesApi> syncApiProvider,
      Provider<EcrUinProvider> frIdProvider, Provider<GoodsDB> goodsDBProvider) {
    this.syncApiProvider = syncApiProvider;
    this.frIdProvider = frIdProvider;
    this.goodsDBProvider = goodsDBProvider;
  }

  @Override
  public GoodsSync get() {
    // Passes syncApiProvider itself rather than its value, which matches the Provider-typed
    // constructor parameter.
    return new GoodsSync(syncApiProvider, frIdProvider.get(), goodsDBProvider.get());
  }

  public static Factory<GoodsSync> create(Provider<CatalogUpdatesApi> syncApiProvider,
      Provider<EcrUinProvider> frIdProvider, Provider<GoodsDB> goodsDBProvider) {
    return new GoodsSync_Factory(syncApiProvider, frIdProvider, goodsDBProvider);
  }

  /**
   * Builds an instance straight from the given values, without using any stored provider.
   */
  public static GoodsSync newGoodsSync(Provider<CatalogUpdatesApi> syncApi, EcrUinProvider frId,
      GoodsDB goodsDB) {
    return new GoodsSync(syncApi, frId, goodsDB);
  }
}
