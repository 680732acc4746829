package com.valrilix.kkt.model.roles;

import a.a.e_2;
import a.a.j;
import a.g;

public final class RolesSync_Factory implements e_2<RolesSync> {
  private final g<RolesSync> rolesSyncMembersInjector;

  public RolesSync_Factory(g<RolesSync> rolesSyncMembersInjector) {  
    // Checked only when assertions are enabled. Otherwise a null injector is stored.
    assert rolesSyncMembersInjector != null;
    this.rolesSyncMembersInjector = rolesSyncMembersInjector;
  }

  @Override
  public RolesSync get() {  
    // Builds a new RolesSync on every call and passes it, with the injector, to j.a.
    return j.a(rolesSyncMembersInjector, new RolesSync());
  }

  public static e_2<RolesSync> create(g<RolesSync> rolesSyncMembersInjector) {  
    return new RolesSync_Factory(rolesSyncMembersInjector);
  }
}
