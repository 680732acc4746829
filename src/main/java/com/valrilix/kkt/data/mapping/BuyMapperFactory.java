/*
 * Dagger Factory that builds a BuyMapper from one Provider per dependency. Each get() call
 * constructs a new BuyMapper with the empty constructor, pulls a value from every provider and
 * assigns it through the static setters of BuyMapperMembersInjector. This class caches nothing;
 * DaggerTransportComponent wraps it in DoubleCheck so that a single mapper is handed out there.
 */
package com.valrilix.kkt.data.mapping;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BuyMapperFactory implements Factory<BuyMapper> {
  private final Provider<TransportMapper> converterProvider;
  private final Provider<GoodsUpdateMapper> goodMapperProvider;
  private final Provider<GoodsFeatureMapper> featureMapperProvider;
  private final Provider<GoodsUnitMapper> unitMapperProvider;
  private final Provider<DiscountMapper> discountMapperProvider;

  public BuyMapperFactory(
      Provider<TransportMapper> converterProvider,
      Provider<GoodsUpdateMapper> goodMapperProvider,
      Provider<GoodsFeatureMapper> featureMapperProvider,
      Provider<GoodsUnitMapper> unitMapperProvider,
      Provider<DiscountMapper> discountMapperProvider) {
    this.converterProvider = converterProvider;
    this.goodMapperProvider = goodMapperProvider;
    this.featureMapperProvider = featureMapperProvider;
    this.unitMapperProvider = unitMapperProvider;
    this.discountMapperProvider = discountMapperProvider;
  }

  /**
   * The five setter calls write independent fields, so their order does not matter. All of them
   * must run before the instance is returned, or toRemote would meet null mappers.
   */
  @Override
  public BuyMapper get() {
    BuyMapper instance = new BuyMapper();
    BuyMapperMembersInjector.injectConverter(instance, converterProvider.get());
    BuyMapperMembersInjector.injectGoodMapper(instance, goodMapperProvider.get());
    BuyMapperMembersInjector.injectFeatureMapper(instance, featureMapperProvider.get());
    BuyMapperMembersInjector.injectUnitMapper(instance, unitMapperProvider.get());
    BuyMapperMembersInjector.injectDiscountMapper(instance, discountMapperProvider.get());
    return instance;
  }

  /**
   * Only wraps the five providers; nothing is pulled from them until get() is called.
   */
  public static Factory<BuyMapper> create(
      Provider<TransportMapper> converterProvider,
      Provider<GoodsUpdateMapper> goodMapperProvider,
      Provider<GoodsFeatureMapper> featureMapperProvider,
      Provider<GoodsUnitMapper> unitMapperProvider,
      Provider<DiscountMapper> discountMapperProvider) {
    return new BuyMapperFactory(converterProvider, goodMapperProvider, featureMapperProvider, unitMapperProvider, discountMapperProvider);
  }

  /**
   * Returns a mapper whose five dependency fields are still null; the caller must inject them
   * before use.
   */
  public static BuyMapper newBuyMapper() {
    return new BuyMapper();
  }
}
