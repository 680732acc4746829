/*
 * Dagger factory for RolesSync. get creates a new RolesSync with the no-argument constructor,
 * passes it with the members injector to MembersInjectors.a, and returns that result.
 */
package com.valrilix.kkt.model.roles;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;

public final class RolesSync_Factory implements Factory<RolesSync> {
  private final MembersInjector<RolesSync> rolesSyncMembersInjector;

  public RolesSync_Factory(MembersInjector<RolesSync> rolesSyncMembersInjector) {  
    // This check runs only with assertions enabled.
    assert rolesSyncMembersInjector != null;
    this.rolesSyncMembersInjector = rolesSyncMembersInjector;
  }

  @Override
  public RolesSync get() {  
    return MembersInjectors.a(rolesSyncMembersInjector, new RolesSync());
  }

  public static Factory<RolesSync> create(MembersInjector<RolesSync> rolesSyncMembersInjector) {  
    return new RolesSync_Factory(rolesSyncMembersInjector);
  }
}
