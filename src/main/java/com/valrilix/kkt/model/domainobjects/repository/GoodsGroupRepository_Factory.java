/*
 * Creates GoodsGroupRepository instances. get constructs one and then sets the inherited
 * daoFactory from the provider. newGoodsGroupRepository only constructs, leaving daoFactory unset.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import dagger.internal.Factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

import javax.inject.Provider;

public final class GoodsGroupRepository_Factory implements Factory<GoodsGroupRepository> {
  private final Provider<IDAOFactory> daoFactoryProvider;

  public GoodsGroupRepository_Factory(Provider<IDAOFactory> daoFactoryProvider) {
    this.daoFactoryProvider = daoFactoryProvider;
  }

  @Override
  public GoodsGroupRepository get() {
    GoodsGroupRepository instance = new GoodsGroupRepository();
    AbstractRepository_MembersInjector.injectDaoFactory(instance, daoFactoryProvider.get());
    return instance;
  }

  public static Factory<GoodsGroupRepository> create(Provider<IDAOFactory> daoFactoryProvider) {
    return new GoodsGroupRepository_Factory(daoFactoryProvider);
  }

  public static GoodsGroupRepository newGoodsGroupRepository() {
    return new GoodsGroupRepository();
  }
}
