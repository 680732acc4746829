/*
 * Hands Dagger the module's CashierApi client, which has no retry wrapper: get() and provide()
 * call getCashiersApi() and throw a NullPointerException on null, while the static
 * provideFromModule returns that getter's result unchecked.
 */
package com.valrilix.kkt.data.network;

import com.valrilix.kkt.data.network.api.CashierApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CashiersApiProvider implements Factory<CashierApi> {
  private final NetworkClientFactoryModule module;

  public CashiersApiProvider(NetworkClientFactoryModule module) {
    this.module = module;
  }

  @Override
  public CashierApi get() {
    return provide();
  }

  public CashierApi provide() {
    return Preconditions.checkNotNull((module.getCashiersApi()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CashierApi> create(NetworkClientFactoryModule module) {
    return new CashiersApiProvider(module);
  }

  public static CashierApi provideFromModule(NetworkClientFactoryModule instance) {
    return instance.getCashiersApi();
  }
}
