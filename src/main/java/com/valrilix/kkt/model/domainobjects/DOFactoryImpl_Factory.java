/*
 * Supplies DOFactoryImpl instances on request. Each get call builds a fresh object and hands it,
 * with the members injector given at creation, to MembersInjectors.a, returning that call's
 * result.
 */
package com.valrilix.kkt.model.domainobjects;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;

public final class DOFactoryImpl_Factory implements Factory<DOFactoryImpl> {
  private final MembersInjector<DOFactoryImpl> dOFactoryImplMembersInjector;

  /**
   * The injector must be non-null; the assert checks this only when Java assertions are enabled.
   */
  public DOFactoryImpl_Factory(MembersInjector<DOFactoryImpl> dOFactoryImplMembersInjector) {
    assert dOFactoryImplMembersInjector != null;
    this.dOFactoryImplMembersInjector = dOFactoryImplMembersInjector;
  }

  @Override
  public DOFactoryImpl get() {
    return MembersInjectors.a(
        dOFactoryImplMembersInjector, new DOFactoryImpl());
  }

  public static Factory<DOFactoryImpl> create(
      MembersInjector<DOFactoryImpl> dOFactoryImplMembersInjector) {
    return new DOFactoryImpl_Factory(dOFactoryImplMembersInjector);
  }
}
