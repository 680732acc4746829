package com.valrilix.kkt.app.analytics;

import com.valrilix.kkt.model.domainobjects.repository.AnalyticsRepository;

/**
 * Fills the two injected fields of an AnalyticsSender.
 */
public final class AnalyticsSenderMembersInjector implements b.MembersInjector {
  private final javax.a.Provider<AnalyticsApi> apiProvider;

  private final javax.a.Provider<AnalyticsRepository> repositoryProvider;

  @Override
  public void injectMembers(Object _instance) {
    // Any other type fails the cast with ClassCastException.
    inject((AnalyticsSender) _instance);
  }

  public AnalyticsSenderMembersInjector(
      javax.a.Provider<AnalyticsApi> apiProvider,
      javax.a.Provider<AnalyticsRepository> repositoryProvider) {
    this.apiProvider = apiProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static b.MembersInjector<AnalyticsSender> create(
      javax.a.Provider<AnalyticsApi> apiProvider,
      javax.a.Provider<AnalyticsRepository> repositoryProvider) {
    return new AnalyticsSenderMembersInjector(apiProvider, repositoryProvider);
  }

  public void inject(AnalyticsSender instance) {
    // The api provider itself is stored, so an AnalyticsApi is obtained per send, while the
    // repository is resolved once here.
    injectApi(instance, apiProvider);
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectApi(AnalyticsSender instance, javax.a.Provider<AnalyticsApi> api) {
    instance.api = api;
  }

  public static void injectRepository(AnalyticsSender instance, AnalyticsRepository repository) {
    instance.repository = repository;
  }
}
