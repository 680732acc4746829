/*
 * Hands Dagger the module's ChequeApi client, which is not retry-wrapped: get() and provide() call
 * getCheckApi() and throw a NullPointerException on null, while the static provideFromModule
 * returns that getter's result without the check.
 */
package com.valrilix.kkt.data.network;

import com.valrilix.kkt.data.network.api.ChequeApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CheckApiProvider implements Factory<ChequeApi> {
  private final NetworkClientFactoryModule module;

  public CheckApiProvider(NetworkClientFactoryModule module) {
    this.module = module;
  }

  @Override
  public ChequeApi get() {
    return provide();
  }

  public ChequeApi provide() {
    return Preconditions.checkNotNull((module.getCheckApi()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChequeApi> create(NetworkClientFactoryModule module) {
    return new CheckApiProvider(module);
  }

  public static ChequeApi provideFromModule(NetworkClientFactoryModule instance) {
    return instance.getCheckApi();
  }
}
