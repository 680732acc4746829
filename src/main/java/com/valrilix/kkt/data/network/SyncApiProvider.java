/*
 * Hands Dagger the module's CatalogUpdatesApi client, where only ping is retry-wrapped: get() and
 * provide() call getSyncApi() and throw a NullPointerException on null, while provideFromModule
 * returns it unchecked.
 */
package com.valrilix.kkt.data.network;

import com.valrilix.kkt.data.network.api.CatalogUpdatesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SyncApiProvider implements Factory<CatalogUpdatesApi> {
  private final NetworkClientFactoryModule module;

  public SyncApiProvider(NetworkClientFactoryModule module) {
    this.module = module;
  }

  @Override
  public CatalogUpdatesApi get() {
    return provide();
  }

  public CatalogUpdatesApi provide() {
    return Preconditions.checkNotNull((module.getSyncApi()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CatalogUpdatesApi> create(NetworkClientFactoryModule module) {
    return new SyncApiProvider(module);
  }

  public static CatalogUpdatesApi provideFromModule(NetworkClientFactoryModule instance) {
    return instance.getSyncApi();
  }
}
