/*
 * Supplies DocumentCashMapper instances to Dagger. Each get call constructs a new mapper and then
 * fills its TransportMapper and UserMapper fields, taking one value from each provider and passing
 * it through the static setters of DocumentCashMapperMembersInjector.
 */
package com.valrilix.kkt.data.mapping;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentCashMapperFactory implements Factory<DocumentCashMapper> {
  private final Provider<TransportMapper> mapperProvider;
  private final Provider<UserMapper> userMapperProvider;

  public DocumentCashMapperFactory(Provider<TransportMapper> mapperProvider,
      Provider<UserMapper> userMapperProvider) {
    this.mapperProvider = mapperProvider;
    this.userMapperProvider = userMapperProvider;
  }

  @Override
  public DocumentCashMapper get() {
    // Construction has to come first because field injection needs an existing object. The two
    // setters that follow do not depend on each other's order.
    DocumentCashMapper instance = new DocumentCashMapper();
    DocumentCashMapperMembersInjector.setMapper(instance, mapperProvider.get());
    DocumentCashMapperMembersInjector.setUserMapper(instance, userMapperProvider.get());
    return instance;
  }

  public static Factory<DocumentCashMapper> create(Provider<TransportMapper> mapperProvider,
      Provider<UserMapper> userMapperProvider) {
    return new DocumentCashMapperFactory(mapperProvider, userMapperProvider);
  }

  /** Proxies {@link DocumentCashMapper#DocumentCashMapper()}. */
  public static DocumentCashMapper newDocumentCashMapper() {
    // Returns a mapper whose TransportMapper and UserMapper fields are both still unset.
    return new DocumentCashMapper();
  }
}
