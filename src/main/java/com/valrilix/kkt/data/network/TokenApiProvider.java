/*
 * Hands Dagger the module's unwrapped TokenApi client, the same one retryLambda uses for
 * refreshes: get() and provide() call getTokenApi() and throw on null, while provideFromModule
 * skips the check.
 */
package com.valrilix.kkt.data.network;

import com.valrilix.kkt.data.network.api.TokenApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TokenApiProvider implements Factory<TokenApi> {
  private final NetworkClientFactoryModule module;

  public TokenApiProvider(NetworkClientFactoryModule module) {
    this.module = module;
  }

  @Override
  public TokenApi get() {
    return provide();
  }

  public TokenApi provide() {
    return Preconditions.checkNotNull((module.getTokenApi()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TokenApi> create(NetworkClientFactoryModule module) {
    return new TokenApiProvider(module);
  }

  public static TokenApi provideFromModule(NetworkClientFactoryModule instance) {
    return instance.getTokenApi();
  }
}
