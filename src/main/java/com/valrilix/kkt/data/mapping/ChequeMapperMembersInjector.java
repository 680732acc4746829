/*
 * Injects the four package-private dependency fields of an existing ChequeMapper. injectMembers
 * takes one value from each stored Provider per call. The static inject methods are the plain
 * field assignments that both injectMembers and ChequeMapperFactory use.
 */
package com.valrilix.kkt.data.mapping;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ChequeMapperMembersInjector implements MembersInjector<ChequeMapper>{
  private final Provider<TransportMapper> converterProvider;
  private final Provider<BuyMapper> buyMapperProvider;
  private final Provider<PaymentMapper> paymentMapperProvider;
  private final Provider<DiscountMapper> discountMapperProvider;

  public ChequeMapperMembersInjector(
      Provider<TransportMapper> converterProvider,
      Provider<BuyMapper> buyMapperProvider,
      Provider<PaymentMapper> paymentMapperProvider,
      Provider<DiscountMapper> discountMapperProvider) {
    this.converterProvider = converterProvider;
    this.buyMapperProvider = buyMapperProvider;
    this.paymentMapperProvider = paymentMapperProvider;
    this.discountMapperProvider = discountMapperProvider;
  }

  /**
   * The four assignments are independent, so their order is free, but a partially injected mapper
   * fails in toRemote on whichever field is still null. The fields of the supplied BuyMapper are
   * not touched here, so whoever supplies it must already have injected them.
   */
  @Override
  public void injectMembers(ChequeMapper instance) {
    injectConverter(instance, converterProvider.get());
    injectBuyMapper(instance, buyMapperProvider.get());
    injectPaymentMapper(instance, paymentMapperProvider.get());
    injectDiscountMapper(instance, discountMapperProvider.get());
  }

  public static MembersInjector<ChequeMapper> create(
      Provider<TransportMapper> converterProvider,
      Provider<BuyMapper> buyMapperProvider,
      Provider<PaymentMapper> paymentMapperProvider,
      Provider<DiscountMapper> discountMapperProvider) {
    return new ChequeMapperMembersInjector(converterProvider, buyMapperProvider, paymentMapperProvider, discountMapperProvider);
  }

  /**
   * There is no null check: the value is written as given and replaces any earlier one.
   */
  public static void injectConverter(ChequeMapper instance, TransportMapper converter) {
    instance.converter = converter;
  }

  public static void injectBuyMapper(ChequeMapper instance, BuyMapper buyMapper) {
    instance.buyMapper = buyMapper;
  }

  public static void injectPaymentMapper(ChequeMapper instance, PaymentMapper paymentMapper) {
    instance.paymentMapper = paymentMapper;
  }

  public static void injectDiscountMapper(ChequeMapper instance, DiscountMapper discountMapper) {
    instance.discountMapper = discountMapper;
  }
}
