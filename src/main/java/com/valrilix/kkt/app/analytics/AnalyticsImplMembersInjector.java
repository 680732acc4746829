/*
 * Fills the three injected fields of an existing AnalyticsImpl by assigning them directly, which
 * works because the fields are package-visible and this class shares their package. inject asks
 * each provider once per call. AnalyticsImplFactory also uses the static setters to populate the
 * instances it creates. Calling inject again replaces the fields with whatever the providers
 * return at that moment.
 */
package com.valrilix.kkt.app.analytics;

import com.valrilix.kkt.model.domainobjects.repository.AnalyticsRepository;
import com.valrilix.kkt.model.sequence.Sequence;
import com.valrilix.kkt.model.services.IEncryptionSafeService;

public final class AnalyticsImplMembersInjector implements dagger.MembersInjector {
  private final javax.inject.Provider<Sequence> sequenceProvider;

  private final javax.inject.Provider<AnalyticsRepository> repositoryProvider;

  private final javax.inject.Provider<IEncryptionSafeService> encryptionSafeServiceProvider;

  /**
   * Accepts any object but casts it, so anything other than an AnalyticsImpl throws
   * ClassCastException.
   */
  @Override
  public void injectMembers(Object _instance) {
    inject((AnalyticsImpl) _instance);
  }

  public AnalyticsImplMembersInjector(
      javax.inject.Provider<Sequence> sequenceProvider,
      javax.inject.Provider<AnalyticsRepository> repositoryProvider,
      javax.inject.Provider<IEncryptionSafeService> encryptionSafeServiceProvider) {
    this.sequenceProvider = sequenceProvider;
    this.repositoryProvider = repositoryProvider;
    this.encryptionSafeServiceProvider = encryptionSafeServiceProvider;
  }

  public static dagger.MembersInjector<AnalyticsImpl> create(
      javax.inject.Provider<Sequence> sequenceProvider,
      javax.inject.Provider<AnalyticsRepository> repositoryProvider,
      javax.inject.Provider<IEncryptionSafeService> encryptionSafeServiceProvider) {
    return new AnalyticsImplMembersInjector(sequenceProvider, repositoryProvider, encryptionSafeServiceProvider);
  }

  public void inject(AnalyticsImpl instance) {
    // None of the three assignments reads another field, so their order is free.
    injectSequence(instance, sequenceProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectEncryptionSafeService(instance, encryptionSafeServiceProvider.get());
  }

  public static void injectSequence(AnalyticsImpl instance, Sequence sequence) {
    instance.sequence = sequence;
  }

  public static void injectRepository(AnalyticsImpl instance, AnalyticsRepository repository) {
    instance.repository = repository;
  }

  public static void injectEncryptionSafeService(AnalyticsImpl instance, IEncryptionSafeService encryptionSafeService) {
    instance.encryptionSafeService = encryptionSafeService;
  }
}
