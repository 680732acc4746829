/*
 * Dagger members injector that writes an IDAOFactory and a Sequence into the fields of an existing
 * GroupsSaver. injectMembers takes one value from each provider. The static inject methods let
 * callers such as GroupsSaver_Factory set the fields directly with values they already hold.
 */
package com.valrilix.kkt.model.groups;

import dagger.MembersInjector;

import com.valrilix.kkt.model.dao.IDAOFactory;
import com.valrilix.kkt.model.sequence.Sequence;

import javax.inject.Provider;

public final class GroupsSaver_MembersInjector implements MembersInjector<GroupsSaver> {
  private final Provider<IDAOFactory> mDAOFactoryProvider;

  private final Provider<Sequence> mSequenceProvider;

  public GroupsSaver_MembersInjector(
      Provider<IDAOFactory> mDAOFactoryProvider, Provider<Sequence> mSequenceProvider) {
    this.mDAOFactoryProvider = mDAOFactoryProvider;
    this.mSequenceProvider = mSequenceProvider;
  }

  public static MembersInjector<GroupsSaver> create(
      Provider<IDAOFactory> mDAOFactoryProvider, Provider<Sequence> mSequenceProvider) {
    return new GroupsSaver_MembersInjector(mDAOFactoryProvider, mSequenceProvider);
  }

  @Override
  public void injectMembers(GroupsSaver instance) {
    injectMDAOFactory(instance, mDAOFactoryProvider.get());
    injectMSequence(instance, mSequenceProvider.get());
  }

  /**
   * The field is assigned directly. This works because this class shares a package with
   * GroupsSaver and the field is not private.
   */
  public static void injectMDAOFactory(GroupsSaver instance, IDAOFactory mDAOFactory) {
    instance.mDAOFactory = mDAOFactory;
  }

  public static void injectMSequence(GroupsSaver instance, Sequence mSequence) {
    instance.mSequence = mSequence;
  }
}
