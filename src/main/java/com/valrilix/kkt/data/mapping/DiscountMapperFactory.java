/*
 * Builds DiscountMapper instances for Dagger. Each get call creates a new mapper through the
 * package-private constructor and then sets its TransportMapper field from the provider, so the
 * result is fully wired.
 */
package com.valrilix.kkt.data.mapping;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiscountMapperFactory implements Factory<DiscountMapper> {
  private final Provider<TransportMapper> mapperProvider;

  public DiscountMapperFactory(Provider<TransportMapper> mapperProvider) {
    this.mapperProvider = mapperProvider;
  }

  @Override
  public DiscountMapper get() {
    DiscountMapper instance = new DiscountMapper();
    DiscountMapperMembersInjector.setMapper(instance, mapperProvider.get());
    return instance;
  }

  public static Factory<DiscountMapper> create(Provider<TransportMapper> mapperProvider) {
    return new DiscountMapperFactory(mapperProvider);
  }

  /** Proxies {@link DiscountMapper#DiscountMapper()}. */
  public static DiscountMapper newDiscountMapper() {
    // The mapper returned here has no TransportMapper set, so it cannot convert until that field
    // is injected.
    return new DiscountMapper();
  }
}
