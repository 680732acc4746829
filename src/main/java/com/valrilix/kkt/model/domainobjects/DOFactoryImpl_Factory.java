package com.valrilix.kkt.model.domainobjects;

import a.a.e_2;
import a.a.j;
import a.g;

public final class DOFactoryImpl_Factory implements e_2<DOFactoryImpl> {
  private final g<DOFactoryImpl> dOFactoryImplMembersInjector;

  public DOFactoryImpl_Factory(g<DOFactoryImpl> dOFactoryImplMembersInjector) {
    // assert runs only when assertions are enabled; otherwise a null argument is stored without a
    // check.
    assert dOFactoryImplMembersInjector != null;
    this.dOFactoryImplMembersInjector = dOFactoryImplMembersInjector;
  }

  @Override
  public DOFactoryImpl get() {
    // A new DOFactoryImpl is created on every get(), so each caller receives a separate instance.
    return j.a(
        dOFactoryImplMembersInjector, new DOFactoryImpl());
  }

  public static e_2<DOFactoryImpl> create(
      g<DOFactoryImpl> dOFactoryImplMembersInjector) {
    return new DOFactoryImpl_Factory(dOFactoryImplMembersInjector);
  }
}
