/*
 * Hands Dagger the module's AdminApi client, whose every call is retry-wrapped: get() and
 * provide() call getFrApi() and reject a null result with a NullPointerException, while the static
 * provideFromModule skips that check.
 */
package com.valrilix.kkt.data.network;

import com.valrilix.kkt.data.network.api.AdminApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FrApiProvider implements Factory<AdminApi> {
  private final NetworkClientFactoryModule module;

  public FrApiProvider(NetworkClientFactoryModule module) {
    this.module = module;
  }

  @Override
  public AdminApi get() {
    return provide();
  }

  public AdminApi provide() {
    return Preconditions.checkNotNull((module.getFrApi()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AdminApi> create(NetworkClientFactoryModule module) {
    return new FrApiProvider(module);
  }

  public static AdminApi provideFromModule(NetworkClientFactoryModule instance) {
    return instance.getFrApi();
  }
}
