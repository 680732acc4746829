/*
 * Hands Dagger the module's OAuthApi client, which is retry-wrapped: get() and provide() call
 * getLoginApi() and throw a NullPointerException if it returns null, while the static
 * provideFromModule returns the getter's value unchecked.
 */
package com.valrilix.kkt.data.network;

import com.valrilix.kkt.data.network.api.OAuthApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginApiProvider implements Factory<OAuthApi> {
  private final NetworkClientFactoryModule module;

  public LoginApiProvider(NetworkClientFactoryModule module) {
    this.module = module;
  }

  @Override
  public OAuthApi get() {
    return provide();
  }

  public OAuthApi provide() {
    return Preconditions.checkNotNull((module.getLoginApi()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OAuthApi> create(NetworkClientFactoryModule module) {
    return new LoginApiProvider(module);
  }

  public static OAuthApi provideFromModule(NetworkClientFactoryModule instance) {
    return instance.getLoginApi();
  }
}
