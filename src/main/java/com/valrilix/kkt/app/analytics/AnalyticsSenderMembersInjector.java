/*
 * Fills AnalyticsSender's API provider and repository fields by direct package-level assignment.
 */
package com.valrilix.kkt.app.analytics;

import com.valrilix.kkt.model.domainobjects.repository.AnalyticsRepository;

public final class AnalyticsSenderMembersInjector implements dagger.MembersInjector {
  private final javax.inject.Provider<AnalyticsApi> apiProvider;

  private final javax.inject.Provider<AnalyticsRepository> repositoryProvider;

  @Override
  public void injectMembers(Object _instance) {
    inject((AnalyticsSender) _instance);
  }

  public AnalyticsSenderMembersInjector(
      javax.inject.Provider<AnalyticsApi> apiProvider,
      javax.inject.Provider<AnalyticsRepository> repositoryProvider) {
    this.apiProvider = apiProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static dagger.MembersInjector<AnalyticsSender> create(
      javax.inject.Provider<AnalyticsApi> apiProvider,
      javax.inject.Provider<AnalyticsRepository> repositoryProvider) {
    return new AnalyticsSenderMembersInjector(apiProvider, repositoryProvider);
  }

  public void inject(AnalyticsSender instance) {
    // The API is stored as the provider itself, so the sender fetches an API object on each tick,
    // while the repository is resolved once here.
    injectApi(instance, apiProvider);
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectApi(AnalyticsSender instance, javax.inject.Provider<AnalyticsApi> api) {
    instance.api = api;
  }

  public static void injectRepository(AnalyticsSender instance, AnalyticsRepository repository) {
    instance.repository = repository;
  }
}
