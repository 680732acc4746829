/*
 * Builds GoodsDB instances for the dependency graph. It holds one provider per dependency, and
 * each get() call creates an instance with the no-argument constructor, then fills its four fields
 * through the static setters of GoodsDB_MembersInjector. The providers are asked for their values
 * on every get() call, so whether dependencies are shared depends on how each provider is scoped.
 */
package com.valrilix.kkt.model.goods;

import dagger.internal.Factory;

import com.valrilix.kkt.data.mapping.GoodsUpdateMapper;
import com.valrilix.kkt.model.dao.IDAOFactory;
import com.valrilix.kkt.model.domainobjects.repository.GoodRepository;
import com.valrilix.kkt.model.sequence.Sequence;

import javax.inject.Provider;

public final class GoodsDB_Factory implements Factory<GoodsDB> {
  private final Provider<IDAOFactory> mDAOFactoryProvider;
  private final Provider<Sequence> mSequenceProvider;
  private final Provider<GoodRepository> mGoodRepositoryProvider;
  private final Provider<GoodsUpdateMapper> mGoodMapperProvider;

  public GoodsDB_Factory(Provider<IDAOFactory> mDAOFactoryProvider,
      Provider<Sequence> mSequenceProvider, Provider<GoodRepository> mGoodRepositoryProvider,
      Provider<GoodsUpdateMapper> mGoodMapperProvider) {
    this.mDAOFactoryProvider = mDAOFactoryProvider;
    this.mSequenceProvider = mSequenceProvider;
    this.mGoodRepositoryProvider = mGoodRepositoryProvider;
    this.mGoodMapperProvider = mGoodMapperProvider;
  }

  @Override
  public GoodsDB get() {
    // Construction and field injection happen in that order; returning the instance before the
    // four setters run would leave its fields null.
    GoodsDB instance = newGoodsDB();
    GoodsDB_MembersInjector.injectMDAOFactory(instance, mDAOFactoryProvider.get());
    GoodsDB_MembersInjector.injectMSequence(instance, mSequenceProvider.get());
    GoodsDB_MembersInjector.injectMGoodRepository(instance, mGoodRepositoryProvider.get());
    GoodsDB_MembersInjector.injectMGoodMapper(instance, mGoodMapperProvider.get());
    return instance;
  }

  /**
   * Wraps the four providers without resolving any of them; values are fetched only when get()
   * runs.
   */
  public static Factory<GoodsDB> create(Provider<IDAOFactory> mDAOFactoryProvider,
      Provider<Sequence> mSequenceProvider, Provider<GoodRepository> mGoodRepositoryProvider,
      Provider<GoodsUpdateMapper> mGoodMapperProvider) {
    return new GoodsDB_Factory(mDAOFactoryProvider, mSequenceProvider, mGoodRepositoryProvider, mGoodMapperProvider);
  }

  /**
   * Creates a bare instance whose injected fields are all still null.
   */
  public static GoodsDB newGoodsDB() {
    return new GoodsDB();
  }
}
