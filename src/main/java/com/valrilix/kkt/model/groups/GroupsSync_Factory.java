/*
 * Dagger factory for GroupsSync. It passes the CatalogUpdatesApi provider itself to the
 * constructor, so GroupsSync can look up the API again on every request. GroupsSaver and
 * EcrUinProvider are resolved once per get() call and stay fixed for the life of the created
 * object.
 */
package com.valrilix.kkt.model.groups;

import dagger.internal.Factory;

import com.valrilix.kkt.app.utils.EcrUinProvider;
import com.valrilix.kkt.data.network.api.CatalogUpdatesApi;

import javax.inject.Provider;

public final class GroupsSync_Factory implements Factory<GroupsSync> {
  private final Provider<CatalogUpdatesApi> syncApiProvider;

  private final Provider<GroupsSaver> groupsSaverProvider;

  private final Provider<EcrUinProvider> frIdProvider;

  public GroupsSync_Factory(
      Provider<CatalogUpdatesApi> syncApiProvider,
      Provider<GroupsSaver> groupsSaverProvider,
      Provider<EcrUinProvider> frIdProvider) {
    this.syncApiProvider = syncApiProvider;
    this.groupsSaverProvider = groupsSaverProvider;
    this.frIdProvider = frIdProvider;
  }

  @Override
  public GroupsSync get() {
    // Each call builds a new GroupsSync, since nothing here caches the instance.
    return newGroupsSync(syncApiProvider, groupsSaverProvider.get(), frIdProvider.get());
  }

  public static Factory<GroupsSync> create(
      Provider<CatalogUpdatesApi> syncApiProvider,
      Provider<GroupsSaver> groupsSaverProvider,
      Provider<EcrUinProvider> frIdProvider) {
    return new GroupsSync_Factory(syncApiProvider, groupsSaverProvider, frIdProvider);
  }

  public static GroupsSync newGroupsSync(
      Provider<CatalogUpdatesApi> syncApi, GroupsSaver groupsSaver, EcrUinProvider frId) {
    return new GroupsSync(syncApi, groupsSaver, frId);
  }
}
