/*
 * Dagger factory that builds GroupsSaver with its no-argument constructor and then fills its two
 * injected fields from the providers. Each get() call asks both providers again and returns a new
 * instance.
 */
package com.valrilix.kkt.model.groups;

import dagger.internal.Factory;

import com.valrilix.kkt.model.dao.IDAOFactory;
import com.valrilix.kkt.model.sequence.Sequence;

import javax.inject.Provider;

public final class GroupsSaver_Factory implements Factory<GroupsSaver> {
  private final Provider<IDAOFactory> mDAOFactoryProvider;

  private final Provider<Sequence> mSequenceProvider;

  public GroupsSaver_Factory(
      Provider<IDAOFactory> mDAOFactoryProvider, Provider<Sequence> mSequenceProvider) {
    this.mDAOFactoryProvider = mDAOFactoryProvider;
    this.mSequenceProvider = mSequenceProvider;
  }

  @Override
  public GroupsSaver get() {
    GroupsSaver instance = newGroupsSaver();
    // Injection happens after construction because GroupsSaver receives its dependencies as
    // @Inject fields, not constructor arguments. Until these two calls run, both fields are null.
    GroupsSaver_MembersInjector.injectMDAOFactory(instance, mDAOFactoryProvider.get());
    GroupsSaver_MembersInjector.injectMSequence(instance, mSequenceProvider.get());
    return instance;
  }

  public static Factory<GroupsSaver> create(
      Provider<IDAOFactory> mDAOFactoryProvider, Provider<Sequence> mSequenceProvider) {
    return new GroupsSaver_Factory(mDAOFactoryProvider, mSequenceProvider);
  }

  public static GroupsSaver newGroupsSaver() {
    return new GroupsSaver();
  }
}
