/*
 * Hands Dagger the module's UpdateDownloadApi client, built for the static host without auth or
 * retry: get() and provide() call getUpdateApi() and throw a NullPointerException on null, while
 * the static provideFromModule does not check.
 */
package com.valrilix.kkt.data.network;

import com.valrilix.kkt.data.network.api.UpdateDownloadApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UpdateApiProvider implements Factory<UpdateDownloadApi> {
  private final NetworkClientFactoryModule module;

  public UpdateApiProvider(NetworkClientFactoryModule module) {
    this.module = module;
  }

  @Override
  public UpdateDownloadApi get() {
    return provide();
  }

  public UpdateDownloadApi provide() {
    return Preconditions.checkNotNull((module.getUpdateApi()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UpdateDownloadApi> create(NetworkClientFactoryModule module) {
    return new UpdateApiProvider(module);
  }

  public static UpdateDownloadApi provideFromModule(NetworkClientFactoryModule instance) {
    return instance.getUpdateApi();
  }
}
