/*
 * Builds AnalyticsImpl objects for dependency injection. Each get call creates a fresh instance
 * and fills its sequence, repository and encryption-service fields from the three providers, using
 * the static setters of AnalyticsImplMembersInjector. The providers are kept at construction and
 * asked again for every new instance. newInstance skips injection, so its three fields stay null
 * until they are set.
 */
package com.valrilix.kkt.app.analytics;

import com.valrilix.kkt.model.domainobjects.repository.AnalyticsRepository;
import com.valrilix.kkt.model.sequence.Sequence;
import com.valrilix.kkt.model.services.IEncryptionSafeService;

public final class AnalyticsImplFactory implements dagger.internal.Factory<AnalyticsImpl> {

  private final javax.inject.Provider<Sequence> sequenceProvider;

  private final javax.inject.Provider<AnalyticsRepository> repositoryProvider;

  private final javax.inject.Provider<IEncryptionSafeService> encryptionSafeServiceProvider;

  /**
   * Returns a new instance on every call; this class caches nothing.
   */
  @Override
  public AnalyticsImpl get() {
    return createImpl();
  }

  public AnalyticsImplFactory(
      javax.inject.Provider<Sequence> sequenceProvider,
      javax.inject.Provider<AnalyticsRepository> repositoryProvider,
      javax.inject.Provider<IEncryptionSafeService> encryptionSafeServiceProvider) {
    this.sequenceProvider = sequenceProvider;
    this.repositoryProvider = repositoryProvider;
    this.encryptionSafeServiceProvider = encryptionSafeServiceProvider;
  }

  public AnalyticsImpl createImpl() {
    // The constructor does nothing, so the object is incomplete until all three fields below are
    // assigned.
    AnalyticsImpl instance = new AnalyticsImpl();
    AnalyticsImplMembersInjector.injectSequence(instance, sequenceProvider.get());
    AnalyticsImplMembersInjector.injectRepository(instance, repositoryProvider.get());
    AnalyticsImplMembersInjector.injectEncryptionSafeService(instance, encryptionSafeServiceProvider.get());
    return instance;
  }

  public static dagger.internal.Factory<AnalyticsImpl> create(
      javax.inject.Provider<Sequence> sequenceProvider,
      javax.inject.Provider<AnalyticsRepository> repositoryProvider,
      javax.inject.Provider<IEncryptionSafeService> encryptionSafeServiceProvider) {
    return new AnalyticsImplFactory(sequenceProvider, repositoryProvider, encryptionSafeServiceProvider);
  }

  public static AnalyticsImpl newInstance() {
    return new AnalyticsImpl();
  }
}
