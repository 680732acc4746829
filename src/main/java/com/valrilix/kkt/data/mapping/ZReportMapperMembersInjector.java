/*
 * Fills the converter and userMapper fields of ZReportMapper, either from the stored providers in
 * injectMembers or from supplied values through the static inject methods used by
 * ZReportMapperFactory.
 */
package com.valrilix.kkt.data.mapping;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ZReportMapperMembersInjector implements MembersInjector<ZReportMapper>{
  private final Provider<TransportMapper> converterProvider;
  private final Provider<UserMapper> userMapperProvider;

  public ZReportMapperMembersInjector(
      Provider<TransportMapper> converterProvider,
      Provider<UserMapper> userMapperProvider) {
    this.converterProvider = converterProvider;
    this.userMapperProvider = userMapperProvider;
  }

  /**
   * toRemote needs both fields. The supplied UserMapper must already have been injected itself,
   * since this class does not touch its fields.
   */
  @Override
  public void injectMembers(ZReportMapper instance) {
    injectConverter(instance, converterProvider.get());
    injectUserMapper(instance, userMapperProvider.get());
  }

  public static MembersInjector<ZReportMapper> create(
      Provider<TransportMapper> converterProvider,
      Provider<UserMapper> userMapperProvider) {
    return new ZReportMapperMembersInjector(converterProvider, userMapperProvider);
  }

  public static void injectConverter(ZReportMapper instance, TransportMapper converter) {
    instance.converter = converter;
  }

  /**
   * Bare assignment with no null check; the last value written wins.
   */
  public static void injectUserMapper(ZReportMapper instance, UserMapper userMapper) {
    instance.userMapper = userMapper;
  }
}
