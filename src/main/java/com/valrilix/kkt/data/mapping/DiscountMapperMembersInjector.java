/*
 * Fills the injected TransportMapper field of an already constructed DiscountMapper from a Dagger
 * provider.
 */
package com.valrilix.kkt.data.mapping;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscountMapperMembersInjector implements MembersInjector<DiscountMapper> {
  private final Provider<TransportMapper> mapperProvider;

  public DiscountMapperMembersInjector(Provider<TransportMapper> mapperProvider) {
    this.mapperProvider = mapperProvider;
  }

  @Override
  public void injectMembers(DiscountMapper instance) {
    // Asks the provider again on every call, so injecting twice replaces the field with whatever
    // the provider returns then.
    setMapper(instance, mapperProvider.get());
  }

  public static MembersInjector<DiscountMapper> create(Provider<TransportMapper> mapperProvider) {
    return new DiscountMapperMembersInjector(mapperProvider);
  }

  /**
   * Writes the package-private field directly, which works only because this class shares
   * DiscountMapper's package. DiscountMapperFactory reuses it as well.
   */
  public static void setMapper(DiscountMapper instance, TransportMapper mapper) {
    instance.mapper = mapper;
  }
}
