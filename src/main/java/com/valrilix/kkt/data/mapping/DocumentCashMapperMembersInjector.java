/*
 * Injects the TransportMapper and UserMapper fields into an already constructed
 * DocumentCashMapper. It does this either through injectMembers with the stored providers or
 * through the static setters that DocumentCashMapperFactory calls.
 */
package com.valrilix.kkt.data.mapping;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DocumentCashMapperMembersInjector implements MembersInjector<DocumentCashMapper> {
  private final Provider<TransportMapper> mapperProvider;
  private final Provider<UserMapper> userMapperProvider;

  public DocumentCashMapperMembersInjector(Provider<TransportMapper> mapperProvider,
      Provider<UserMapper> userMapperProvider) {
    this.mapperProvider = mapperProvider;
    this.userMapperProvider = userMapperProvider;
  }

  @Override
  public void injectMembers(DocumentCashMapper instance) {
    // Each call asks both providers again, so a second injection replaces both fields.
    setMapper(instance, mapperProvider.get());
    setUserMapper(instance, userMapperProvider.get());
  }

  public static MembersInjector<DocumentCashMapper> create(Provider<TransportMapper> mapperProvider,
      Provider<UserMapper> userMapperProvider) {
    return new DocumentCashMapperMembersInjector(mapperProvider, userMapperProvider);
  }

  /**
   * Direct field writes work only because the fields are package-private and this class shares
   * their package.
   */
  public static void setMapper(DocumentCashMapper instance, TransportMapper mapper) {
    instance.mapper = mapper;
  }

  public static void setUserMapper(DocumentCashMapper instance,
      UserMapper userMapper) {
    instance.userMapper = userMapper;
  }
}
