/*
 * Builds AppUpdater instances for dependency injection. get() resolves a Context, constructs
 * AppUpdater with the API provider, and then assigns the same provider again through
 * AppUpdaterMembersInjector. newAppUpdater constructs directly, skipping that assignment.
 */
package com.valrilix.kkt.app.reports;

import android.content.Context;

import com.valrilix.kkt.data.network.api.UpdateDownloadApi;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppUpdaterFactory implements Factory<AppUpdater> {
  private final Provider<Context> contextProvider;
  private final Provider<UpdateDownloadApi> apiProvider;
  
  public AppUpdaterFactory(Provider<Context> contextProvider, Provider<UpdateDownloadApi> apiProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
  }
  
  @Override
  public AppUpdater get() {
    // The context is resolved on every get() call, and each call returns a new AppUpdater.
    AppUpdater instance = new AppUpdater(contextProvider.get(), apiProvider);
    
    // This assignment replaces the provider the constructor stored with the same provider object.
    AppUpdaterMembersInjector
        .injectApiProvider(instance, apiProvider);
    return instance;
  }
  
  public static Factory<AppUpdater> create(Provider<Context> contextProvider, Provider<UpdateDownloadApi> apiProvider) {
    return new AppUpdaterFactory(contextProvider, apiProvider);
  }
  
  public static AppUpdater newAppUpdater(Context context, Provider<UpdateDownloadApi> apiProvider) {
    return new AppUpdater(context, apiProvider);
  }
}
