/*
 * Hands Dagger the module's RegistrationApi client, which is retry-wrapped: get() and provide()
 * call getAuthApi() and throw a NullPointerException on a null result, while the static
 * provideFromModule calls the same getter on a given module without the null check.
 */
package com.valrilix.kkt.data.network;

import com.valrilix.kkt.data.network.api.RegistrationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthApiProvider implements Factory<RegistrationApi> {
  private final NetworkClientFactoryModule module;

  public AuthApiProvider(NetworkClientFactoryModule module) {
    this.module = module;
  }

  @Override
  public RegistrationApi get() {
    return provide();
  }

  public RegistrationApi provide() {
    return Preconditions.checkNotNull((module.getAuthApi()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RegistrationApi> create(NetworkClientFactoryModule module) {
    return new AuthApiProvider(module);
  }

  public static RegistrationApi provideFromModule(NetworkClientFactoryModule instance) {
    return instance.getAuthApi();
  }
}
