/*
 * Sets the converter of UserMapper, either from a stored provider in injectMembers or directly
 * through the static injectConverter used by UserMapperFactory.
 */
package com.valrilix.kkt.data.mapping;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UserMapperMembersInjector implements MembersInjector<UserMapper>{
  private final Provider<TransportMapper> converterProvider;

  public UserMapperMembersInjector(Provider<TransportMapper> converterProvider) {
    this.converterProvider = converterProvider;
  }

  @Override
  public void injectMembers(UserMapper instance) {
    injectConverter(instance, converterProvider.get());
  }

  public static MembersInjector<UserMapper> create(Provider<TransportMapper> converterProvider) {
    return new UserMapperMembersInjector(converterProvider);
  }

  /**
   * Plain field write with no null check; a later call overwrites the earlier value.
   */
  public static void injectConverter(UserMapper instance, TransportMapper converter) {
    instance.converter = converter;
  }
}
