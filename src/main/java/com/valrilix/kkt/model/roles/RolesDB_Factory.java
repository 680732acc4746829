/*
 * Dagger factory for RolesDB. get makes a fresh instance with the no-argument constructor, hands
 * it with the members injector to MembersInjectors.a, and returns what that call gives.
 */
package com.valrilix.kkt.model.roles;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;

public final class RolesDB_Factory implements Factory<RolesDB> {
  private final MembersInjector<RolesDB> rolesDBMembersInjector;

  public RolesDB_Factory(MembersInjector<RolesDB> rolesDBMembersInjector) {  
    // This null check runs only when the JVM has assertions enabled.
    assert rolesDBMembersInjector != null;
    this.rolesDBMembersInjector = rolesDBMembersInjector;
  }

  @Override
  public RolesDB get() {  
    return MembersInjectors.a(rolesDBMembersInjector, new RolesDB());
  }

  public static Factory<RolesDB> create(MembersInjector<RolesDB> rolesDBMembersInjector) {  
    return new RolesDB_Factory(rolesDBMembersInjector);
  }
}
