/*
 * Sets the converter field of PaymentMapper, either from the stored provider via injectMembers or
 * from a given value via the static injectConverter that PaymentMapperFactory calls.
 */
package com.valrilix.kkt.data.mapping;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PaymentMapperMembersInjector implements MembersInjector<PaymentMapper>{
  private final Provider<TransportMapper> converterProvider;

  public PaymentMapperMembersInjector(Provider<TransportMapper> converterProvider) {
    this.converterProvider = converterProvider;
  }

  @Override
  public void injectMembers(PaymentMapper instance) {
    // Pulls a converter from the provider on every call, so reinjection may replace the existing
    // converter.
    injectConverter(instance, converterProvider.get());
  }

  public static MembersInjector<PaymentMapper> create(Provider<TransportMapper> converterProvider) {
    return new PaymentMapperMembersInjector(converterProvider);
  }

  public static void injectConverter(PaymentMapper instance, TransportMapper converter) {
    instance.converter = converter;
  }
}
