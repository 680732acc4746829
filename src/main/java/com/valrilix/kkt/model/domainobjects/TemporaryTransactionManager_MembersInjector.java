/*
 * Dagger members injector that fills the five injected fields of an already constructed
 * TemporaryTransactionManager from its providers and then calls init(). The static inject methods
 * write the package-private fields directly, which needs this class to sit in the same package.
 * The factory calls the same static methods, so both paths set fields in one order and run init()
 * last.
 */
package com.valrilix.kkt.model.domainobjects;

import dagger.MembersInjector;

import com.valrilix.kkt.app.Schedulers;
import com.valrilix.kkt.model.domainobjects.repository.FixedDiscountRepository;
import com.valrilix.kkt.model.domainobjects.repository.TransactionRepository;
import com.valrilix.kkt.model.services.IApplicationService;
import com.valrilix.kkt.model.services.IAuthorizationService;

import javax.inject.Provider;

public final class TemporaryTransactionManager_MembersInjector implements MembersInjector<TemporaryTransactionManager> {
  private final Provider<IAuthorizationService> mAuthorizationServiceProvider;

  private final Provider<IApplicationService> mApplicationServiceProvider;

  private final Provider<FixedDiscountRepository> mFixedDiscountRepositoryProvider;

  private final Provider<TransactionRepository> mTransactionRepositoryProvider;

  private final Provider<Schedulers> spProvider;

  public TemporaryTransactionManager_MembersInjector(
      Provider<IAuthorizationService> mAuthorizationServiceProvider,
      Provider<IApplicationService> mApplicationServiceProvider,
      Provider<FixedDiscountRepository> mFixedDiscountRepositoryProvider,
      Provider<TransactionRepository> mTransactionRepositoryProvider,
      Provider<Schedulers> spProvider) {
    this.mAuthorizationServiceProvider = mAuthorizationServiceProvider;
    this.mApplicationServiceProvider = mApplicationServiceProvider;
    this.mFixedDiscountRepositoryProvider = mFixedDiscountRepositoryProvider;
    this.mTransactionRepositoryProvider = mTransactionRepositoryProvider;
    this.spProvider = spProvider;
  }

  /**
   * Only wraps the providers; nothing is fetched until injectMembers() runs.
   */
  public static MembersInjector<TemporaryTransactionManager> create(
      Provider<IAuthorizationService> mAuthorizationServiceProvider,
      Provider<IApplicationService> mApplicationServiceProvider,
      Provider<FixedDiscountRepository> mFixedDiscountRepositoryProvider,
      Provider<TransactionRepository> mTransactionRepositoryProvider,
      Provider<Schedulers> spProvider) {
    return new TemporaryTransactionManager_MembersInjector(
        mAuthorizationServiceProvider,
        mApplicationServiceProvider,
        mFixedDiscountRepositoryProvider,
        mTransactionRepositoryProvider,
        spProvider);
  }

  /**
   * Draws each provider once and sets all fields before calling init(). Running it again on the
   * same instance overwrites the fields and calls init() again, which makes new empty collections
   * and starts another load().
   */
  @Override
  public void injectMembers(TemporaryTransactionManager instance) {
    injectMAuthorizationService(instance, mAuthorizationServiceProvider.get());
    injectMApplicationService(instance, mApplicationServiceProvider.get());
    injectMFixedDiscountRepository(instance, mFixedDiscountRepositoryProvider.get());
    injectMTransactionRepository(instance, mTransactionRepositoryProvider.get());
    injectSp(instance, spProvider.get());
    injectInit(instance);
  }

  public static void injectMAuthorizationService(
      TemporaryTransactionManager instance, IAuthorizationService mAuthorizationService) {
    instance.mAuthorizationService = mAuthorizationService;
  }

  public static void injectMApplicationService(
      TemporaryTransactionManager instance, IApplicationService mApplicationService) {
    instance.mApplicationService = mApplicationService;
  }

  public static void injectMFixedDiscountRepository(
      TemporaryTransactionManager instance, FixedDiscountRepository mFixedDiscountRepository) {
    instance.mFixedDiscountRepository = mFixedDiscountRepository;
  }

  public static void injectMTransactionRepository(
      TemporaryTransactionManager instance, TransactionRepository mTransactionRepository) {
    instance.mTransactionRepository = mTransactionRepository;
  }

  /**
   * sp must be set before injectInit(), since load() subscribes on its scheduler.
   */
  public static void injectSp(TemporaryTransactionManager instance, Schedulers sp) {
    instance.sp = sp;
  }

  /**
   * Runs init() itself, so it is the last step in both injectMembers() and the factory's get().
   */
  public static void injectInit(TemporaryTransactionManager instance) {
    instance.init();
  }
}
