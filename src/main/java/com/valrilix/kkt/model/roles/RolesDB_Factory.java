package com.valrilix.kkt.model.roles;

import a.a.e_2;
import a.a.j;
import a.g;

public final class RolesDB_Factory implements e_2<RolesDB> {
  private final g<RolesDB> rolesDBMembersInjector;

  public RolesDB_Factory(g<RolesDB> rolesDBMembersInjector) {  
    // Checked only when assertions are enabled. Otherwise a null injector is stored.
    assert rolesDBMembersInjector != null;
    this.rolesDBMembersInjector = rolesDBMembersInjector;
  }

  @Override
  public RolesDB get() {  
    // Every call constructs a new RolesDB and passes it, with the injector, to j.a.
    return j.a(rolesDBMembersInjector, new RolesDB());
  }

  public static e_2<RolesDB> create(g<RolesDB> rolesDBMembersInjector) {  
    return new RolesDB_Factory(rolesDBMembersInjector);
  }
}
