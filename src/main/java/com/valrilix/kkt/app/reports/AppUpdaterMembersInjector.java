/*
 * Assigns the UpdateDownloadApi provider to AppUpdater's package-visible apiProvider field. This
 * happens either through injectMembers with the provider held here, or through the static
 * injectApiProvider, which AppUpdaterFactory calls after construction.
 */
package com.valrilix.kkt.app.reports;

import com.valrilix.kkt.data.network.api.UpdateDownloadApi;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AppUpdaterMembersInjector implements MembersInjector<AppUpdater> {
  private final Provider<UpdateDownloadApi> apiProvider;
  
  public AppUpdaterMembersInjector(Provider<UpdateDownloadApi> apiProvider) {
    this.apiProvider = apiProvider;
  }
  
  @Override
  public void injectMembers(AppUpdater instance) {
    injectApiProvider(instance, apiProvider);
  }
  
  public static MembersInjector<AppUpdater> create(Provider<UpdateDownloadApi> apiProvider) {
    return new AppUpdaterMembersInjector(apiProvider);
  }
  
  /**
   * Overwrites whatever provider the constructor stored.
   */
  public static void injectApiProvider(AppUpdater instance, Provider<UpdateDownloadApi> apiProvider) {
    instance.apiProvider = apiProvider;
  }
}
