/*
 * Fills the four injected fields of an existing GoodsDB. injectMembers resolves each provider and
 * assigns the fields in a fixed order, while the static setters each write one field directly and
 * are also called by GoodsDB_Factory. Direct assignment works because the fields of GoodsDB are
 * package-visible and this class lives in the same package.
 */
package com.valrilix.kkt.model.goods;

import dagger.MembersInjector;

import com.valrilix.kkt.data.mapping.GoodsUpdateMapper;
import com.valrilix.kkt.model.dao.IDAOFactory;
import com.valrilix.kkt.model.domainobjects.repository.GoodRepository;
import com.valrilix.kkt.model.sequence.Sequence;

import javax.inject.Provider;

public final class GoodsDB_MembersInjector implements MembersInjector<GoodsDB> {
  private final Provider<IDAOFactory> mDAOFactoryProvider;
  private final Provider<Sequence> mSequenceProvider;
  private final Provider<GoodRepository> mGoodRepositoryProvider;
  private final Provider<GoodsUpdateMapper> mGoodMapperProvider;

  public GoodsDB_MembersInjector(Provider<IDAOFactory> mDAOFactoryProvider,
      Provider<Sequence> mSequenceProvider, Provider<GoodRepository> mGoodRepositoryProvider,
      Provider<GoodsUpdateMapper> mGoodMapperProvider) {
    this.mDAOFactoryProvider = mDAOFactoryProvider;
    this.mSequenceProvider = mSequenceProvider;
    this.mGoodRepositoryProvider = mGoodRepositoryProvider;
    this.mGoodMapperProvider = mGoodMapperProvider;
  }

  /**
   * Holds the providers without resolving them; each injectMembers call asks them again.
   */
  public static MembersInjector<GoodsDB> create(Provider<IDAOFactory> mDAOFactoryProvider,
      Provider<Sequence> mSequenceProvider, Provider<GoodRepository> mGoodRepositoryProvider,
      Provider<GoodsUpdateMapper> mGoodMapperProvider) {
    return new GoodsDB_MembersInjector(mDAOFactoryProvider, mSequenceProvider, mGoodRepositoryProvider, mGoodMapperProvider);
  }

  @Override
  public void injectMembers(GoodsDB instance) {
    injectMDAOFactory(instance, mDAOFactoryProvider.get());
    injectMSequence(instance, mSequenceProvider.get());
    injectMGoodRepository(instance, mGoodRepositoryProvider.get());
    injectMGoodMapper(instance, mGoodMapperProvider.get());
  }

  /**
   * Writes the field directly with no null check, so a null argument leaves GoodsDB without a DAO
   * factory.
   */
  public static void injectMDAOFactory(GoodsDB instance, IDAOFactory mDAOFactory) {
    instance.mDAOFactory = mDAOFactory;
  }

  public static void injectMSequence(GoodsDB instance, Sequence mSequence) {
    instance.mSequence = mSequence;
  }

  public static void injectMGoodRepository(GoodsDB instance, GoodRepository mGoodRepository) {
    instance.mGoodRepository = mGoodRepository;
  }

  public static void injectMGoodMapper(GoodsDB instance, GoodsUpdateMapper mGoodMapper) {
    instance.mGoodMapper = mGoodMapper;
  }
}
