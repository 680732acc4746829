/*
 * Fills the five package-private dependency fields of an already constructed BuyMapper.
 * injectMembers draws one instance from each stored Provider and assigns it. The static inject
 * methods let BuyMapperFactory assign values it obtained itself, so both paths end in the same
 * plain field assignments.
 */
package com.valrilix.kkt.data.mapping;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BuyMapperMembersInjector implements MembersInjector<BuyMapper>{
  private final Provider<TransportMapper> converterProvider;
  private final Provider<GoodsUpdateMapper> goodMapperProvider;
  private final Provider<GoodsFeatureMapper> featureMapperProvider;
  private final Provider<GoodsUnitMapper> unitMapperProvider;
  private final Provider<DiscountMapper> discountMapperProvider;

  public BuyMapperMembersInjector(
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
   * Every call asks each provider again. Whether repeated injection hands out the same dependency
   * objects or new ones is decided by the providers given to the constructor, not here.
   */
  @Override
  public void injectMembers(BuyMapper instance) {
    injectConverter(instance, converterProvider.get());
    injectGoodMapper(instance, goodMapperProvider.get());
    injectFeatureMapper(instance, featureMapperProvider.get());
    injectUnitMapper(instance, unitMapperProvider.get());
    injectDiscountMapper(instance, discountMapperProvider.get());
  }

  public static MembersInjector<BuyMapper> create(
      Provider<TransportMapper> converterProvider,
      Provider<GoodsUpdateMapper> goodMapperProvider,
      Provider<GoodsFeatureMapper> featureMapperProvider,
      Provider<GoodsUnitMapper> unitMapperProvider,
      Provider<DiscountMapper> discountMapperProvider) {
    return new BuyMapperMembersInjector(converterProvider, goodMapperProvider, featureMapperProvider, unitMapperProvider, discountMapperProvider);
  }

  /**
   * Each static setter is a bare field write with no null check. Passing null leaves the mapper
   * unable to map until a non-null value is set, and a later call overwrites the earlier value.
   */
  public static void injectConverter(BuyMapper instance, TransportMapper converter) {
    instance.converter = converter;
  }

  public static void injectGoodMapper(BuyMapper instance, GoodsUpdateMapper goodMapper) {
    instance.goodMapper = goodMapper;
  }

  public static void injectFeatureMapper(BuyMapper instance, GoodsFeatureMapper featureMapper) {
    instance.featureMapper = featureMapper;
  }

  public static void injectUnitMapper(BuyMapper instance, GoodsUnitMapper unitMapper) {
    instance.unitMapper = unitMapper;
  }

  public static void injectDiscountMapper(BuyMapper instance, DiscountMapper discountMapper) {
    instance.discountMapper = discountMapper;
  }
}
