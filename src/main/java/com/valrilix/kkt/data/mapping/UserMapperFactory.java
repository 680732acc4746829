/*
 * Dagger Factory for UserMapper. Each get() builds a new mapper and assigns its converter through
 * UserMapperMembersInjector, taking one value from the provider per call.
 */
package com.valrilix.kkt.data.mapping;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserMapperFactory implements Factory<UserMapper> {
  private final Provider<TransportMapper> converterProvider;

  public UserMapperFactory(Provider<TransportMapper> converterProvider) {
    this.converterProvider = converterProvider;
  }

  @Override
  public UserMapper get() {
    UserMapper instance = new UserMapper();
    UserMapperMembersInjector.injectConverter(instance, converterProvider.get());
    return instance;
  }

  public static Factory<UserMapper> create(Provider<TransportMapper> converterProvider) {
    return new UserMapperFactory(converterProvider);
  }

  /**
   * Returns a mapper whose converter is still null.
   */
  public static UserMapper newUserMapper() {
    return new UserMapper();
  }
}
