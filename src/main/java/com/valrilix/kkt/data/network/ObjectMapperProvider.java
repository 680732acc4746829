/*
 * Hands Dagger the module's single static ObjectMapper by calling getObjectMapper() and rejecting
 * a null result with a NullPointerException. Unlike the other factories here, it has no static
 * provideFromModule.
 */
package com.valrilix.kkt.data.network;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ObjectMapperProvider implements Factory<ObjectMapper> {
  private final NetworkClientFactoryModule module;

  public ObjectMapperProvider(NetworkClientFactoryModule module) {
    this.module = module;
  }

  @Override
  public ObjectMapper get() {
    return provide();
  }

  public ObjectMapper provide() {
    return Preconditions.checkNotNull((module.getObjectMapper()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ObjectMapper> create(NetworkClientFactoryModule module) {
    return new ObjectMapperProvider(module);
  }
}
