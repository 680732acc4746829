/*
 * Dagger Factory for PaymentMapper. Each get() constructs a new mapper and assigns its converter
 * from the stored provider through PaymentMapperMembersInjector, leaving caching to the caller.
 */
package com.valrilix.kkt.data.mapping;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PaymentMapperFactory implements Factory<PaymentMapper> {
  private final Provider<TransportMapper> converterProvider;

  public PaymentMapperFactory(Provider<TransportMapper> converterProvider) {
    this.converterProvider = converterProvider;
  }

  @Override
  public PaymentMapper get() {
    PaymentMapper instance = new PaymentMapper();
    PaymentMapperMembersInjector.injectConverter(instance, converterProvider.get());
    return instance;
  }

  public static Factory<PaymentMapper> create(Provider<TransportMapper> converterProvider) {
    return new PaymentMapperFactory(converterProvider);
  }

  /**
   * The returned mapper has a null converter until it is injected.
   */
  public static PaymentMapper newPaymentMapper() {
    return new PaymentMapper();
  }
}
