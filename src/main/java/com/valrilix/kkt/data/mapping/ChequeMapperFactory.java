/*
 * Dagger Factory for ChequeMapper. Each get() constructs a mapper with the empty constructor and
 * assigns its converter, buy, payment and discount mappers through ChequeMapperMembersInjector's
 * static setters, taking one value from each provider per call. It caches nothing itself.
 * DaggerTransportComponent wraps it in DoubleCheck and passes the same BuyMapper and
 * DiscountMapper providers it uses elsewhere, so the cheque mapper shares those instances.
 */
package com.valrilix.kkt.data.mapping;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ChequeMapperFactory implements Factory<ChequeMapper> {
  private final Provider<TransportMapper> converterProvider;
  private final Provider<BuyMapper> buyMapperProvider;
  private final Provider<PaymentMapper> paymentMapperProvider;
  private final Provider<DiscountMapper> discountMapperProvider;

  public ChequeMapperFactory(
      Provider<TransportMapper> converterProvider,
      Provider<BuyMapper> buyMapperProvider,
      Provider<PaymentMapper> paymentMapperProvider,
      Provider<DiscountMapper> discountMapperProvider) {
    this.converterProvider = converterProvider;
    this.buyMapperProvider = buyMapperProvider;
    this.paymentMapperProvider = paymentMapperProvider;
    this.discountMapperProvider = discountMapperProvider;
  }

  @Override
  public ChequeMapper get() {
    ChequeMapper instance = new ChequeMapper();
    ChequeMapperMembersInjector.injectConverter(instance, converterProvider.get());
    ChequeMapperMembersInjector.injectBuyMapper(instance, buyMapperProvider.get());
    ChequeMapperMembersInjector.injectPaymentMapper(instance, paymentMapperProvider.get());
    ChequeMapperMembersInjector.injectDiscountMapper(instance, discountMapperProvider.get());
    return instance;
  }

  public static Factory<ChequeMapper> create(
      Provider<TransportMapper> converterProvider,
      Provider<BuyMapper> buyMapperProvider,
      Provider<PaymentMapper> paymentMapperProvider,
      Provider<DiscountMapper> discountMapperProvider) {
    return new ChequeMapperFactory(converterProvider, buyMapperProvider, paymentMapperProvider, discountMapperProvider);
  }

  /**
   * Returns an uninjected mapper whose four dependency fields remain null until they are set.
   */
  public static ChequeMapper newChequeMapper() {
    return new ChequeMapper();
  }
}
