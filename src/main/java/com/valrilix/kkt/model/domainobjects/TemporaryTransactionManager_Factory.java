/*
 * Dagger factory that builds TemporaryTransactionManager instances. get() calls the constructor
 * with the AppDB, writes the five injected fields through the members-injector helpers and calls
 * init() last, so init() and its load() see every field set. create() only wraps the providers,
 * and newTemporaryTransactionManager() runs the constructor alone.
 */
package com.valrilix.kkt.model.domainobjects;

import dagger.internal.Factory;

import com.valrilix.kkt.app.Schedulers;
import com.valrilix.kkt.model.db.AppDB;
import com.valrilix.kkt.model.domainobjects.repository.FixedDiscountRepository;
import com.valrilix.kkt.model.domainobjects.repository.TransactionRepository;
import com.valrilix.kkt.model.services.IApplicationService;
import com.valrilix.kkt.model.services.IAuthorizationService;

import javax.inject.Provider;

public final class TemporaryTransactionManager_Factory implements Factory<TemporaryTransactionManager> {
  private final Provider<AppDB> appDBProvider;

  private final Provider<IAuthorizationService> mAuthorizationServiceProvider;

  private final Provider<IApplicationService> mApplicationServiceProvider;

  private final Provider<FixedDiscountRepository> mFixedDiscountRepositoryProvider;

  private final Provider<TransactionRepository> mTransactionRepositoryProvider;

  private final Provider<Schedulers> spProvider;

  public TemporaryTransactionManager_Factory(
      Provider<AppDB> appDBProvider,
      Provider<IAuthorizationService> mAuthorizationServiceProvider,
      Provider<IApplicationService> mApplicationServiceProvider,
      Provider<FixedDiscountRepository> mFixedDiscountRepositoryProvider,
      Provider<TransactionRepository> mTransactionRepositoryProvider,
      Provider<Schedulers> spProvider) {
    this.appDBProvider = appDBProvider;
    this.mAuthorizationServiceProvider = mAuthorizationServiceProvider;
    this.mApplicationServiceProvider = mApplicationServiceProvider;
    this.mFixedDiscountRepositoryProvider = mFixedDiscountRepositoryProvider;
    this.mTransactionRepositoryProvider = mTransactionRepositoryProvider;
    this.spProvider = spProvider;
  }

  @Override
  public TemporaryTransactionManager get() {
    // Each call builds a new manager and draws every provider once; the order is constructor,
    // fields, then init.
    TemporaryTransactionManager instance = new TemporaryTransactionManager(appDBProvider.get());
    TemporaryTransactionManager_MembersInjector.injectMAuthorizationService(
        instance, mAuthorizationServiceProvider.get());
    TemporaryTransactionManager_MembersInjector.injectMApplicationService(
        instance, mApplicationServiceProvider.get());
    TemporaryTransactionManager_MembersInjector.injectMFixedDiscountRepository(
        instance, mFixedDiscountRepositoryProvider.get());
    TemporaryTransactionManager_MembersInjector.injectMTransactionRepository(
        instance, mTransactionRepositoryProvider.get());
    TemporaryTransactionManager_MembersInjector.injectSp(
        instance, spProvider.get());
    // Must stay last: init() starts load(), which subscribes on the sp scheduler set just above
    // and uses the DAO taken in the constructor.
    TemporaryTransactionManager_MembersInjector.injectInit(instance);
    return instance;
  }

  /**
   * Only stores the providers; nothing is fetched until get() runs.
   */
  public static Factory<TemporaryTransactionManager> create(
      Provider<AppDB> appDBProvider,
      Provider<IAuthorizationService> mAuthorizationServiceProvider,
      Provider<IApplicationService> mApplicationServiceProvider,
      Provider<FixedDiscountRepository> mFixedDiscountRepositoryProvider,
      Provider<TransactionRepository> mTransactionRepositoryProvider,
      Provider<Schedulers> spProvider) {
    return new TemporaryTransactionManager_Factory(
        appDBProvider,
        mAuthorizationServiceProvider,
        mApplicationServiceProvider,
        mFixedDiscountRepositoryProvider,
        mTransactionRepositoryProvider,
        spProvider);
  }

  /**
   * Leaves every injected field null and never calls init(), so the rows, codes and discount
   * collections stay null until init() is called.
   */
  public static TemporaryTransactionManager newTemporaryTransactionManager(AppDB appDB) {
    return new TemporaryTransactionManager(appDB);
  }
}
