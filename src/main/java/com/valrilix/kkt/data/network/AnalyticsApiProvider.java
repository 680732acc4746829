/*
 * Hands Dagger the module's cached AnalyticsApi client: get() and provide() call getAnalyticsApi()
 * and throw a NullPointerException if it returns null, while the static provideFromModule calls
 * that getter on a given module without the null check.
 */
package com.valrilix.kkt.data.network;

import com.valrilix.kkt.app.analytics.AnalyticsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsApiProvider implements Factory<AnalyticsApi> {
  private final NetworkClientFactoryModule module;

  public AnalyticsApiProvider(NetworkClientFactoryModule module) {
    this.module = module;
  }

  @Override
  public AnalyticsApi get() {
    return provide();
  }

  public AnalyticsApi provide() {
    return Preconditions.checkNotNull((module.getAnalyticsApi()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnalyticsApi> create(NetworkClientFactoryModule module) {
    return new AnalyticsApiProvider(module);
  }

  public static AnalyticsApi provideFromModule(NetworkClientFactoryModule instance) {
    return instance.getAnalyticsApi();
  }
}
