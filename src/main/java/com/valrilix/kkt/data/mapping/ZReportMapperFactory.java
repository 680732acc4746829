/*
 * Dagger Factory for ZReportMapper. Each get() constructs a new mapper, then sets its converter
 * and UserMapper through ZReportMapperMembersInjector with one value from each provider.
 * DaggerTransportComponent passes it the same memoized UserMapper provider it gives
 * DocumentCashMapperFactory.
 */
package com.valrilix.kkt.data.mapping;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ZReportMapperFactory implements Factory<ZReportMapper> {
  private final Provider<TransportMapper> converterProvider;
  private final Provider<UserMapper> userMapperProvider;

  public ZReportMapperFactory(
      Provider<TransportMapper> converterProvider,
      Provider<UserMapper> userMapperProvider) {
    this.converterProvider = converterProvider;
    this.userMapperProvider = userMapperProvider;
  }

  /**
   * Both setters must run before the mapper is returned, because toRemote reads both fields.
   */
  @Override
  public ZReportMapper get() {
    ZReportMapper instance = new ZReportMapper();
    ZReportMapperMembersInjector.injectConverter(instance, converterProvider.get());
    ZReportMapperMembersInjector.injectUserMapper(instance, userMapperProvider.get());
    return instance;
  }

  public static Factory<ZReportMapper> create(
      Provider<TransportMapper> converterProvider,
      Provider<UserMapper> userMapperProvider) {
    return new ZReportMapperFactory(converterProvider, userMapperProvider);
  }

  /**
   * Returns a mapper with converter and userMapper still null.
   */
  public static ZReportMapper newZReportMapper() {
    return new ZReportMapper();
  }
}
