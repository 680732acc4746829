/*
 * Builds UsersRepository instances for the dependency graph from five providers. Each get() call
 * resolves the database, scheduler, encryption-safe and notification providers at that moment. It
 * hands over the CashierApi provider itself, so the repository decides when to obtain the API.
 * create() only wraps the providers, while newUsersRepository() takes already-resolved values
 * apart from that same API provider.
 */
package com.valrilix.kkt.model.repositories;

import dagger.internal.Factory;

import com.valrilix.kkt.app.Schedulers;
import com.valrilix.kkt.data.network.api.CashierApi;
import com.valrilix.kkt.model.db.AppDB;
import com.valrilix.kkt.model.services.IEncryptionSafeService;
import com.valrilix.kkt.model.services.INotificationService;

import javax.inject.Provider;

public final class UsersRepository_Factory implements Factory<UsersRepository> {
  private final Provider<AppDB> appDBProvider;

  /**
   * Kept as a provider and never resolved here; get() and newUsersRepository() both pass it
   * through unresolved.
   */
  private final Provider<CashierApi> cashiersApiProvider;

  private final Provider<Schedulers> spProvider;

  private final Provider<IEncryptionSafeService> essProvider;

  private final Provider<INotificationService> notifiesProvider;

  public UsersRepository_Factory(
      Provider<AppDB> appDBProvider,
      Provider<CashierApi> cashiersApiProvider,
      Provider<Schedulers> spProvider,
      Provider<IEncryptionSafeService> essProvider,
      Provider<INotificationService> notifiesProvider) {  
    this.appDBProvider = appDBProvider;
    this.cashiersApiProvider = cashiersApiProvider;
    this.spProvider = spProvider;
    this.essProvider = essProvider;
    this.notifiesProvider = notifiesProvider;  }

  @Override
  public UsersRepository get() {  
    // No instance is cached, so every call builds a new repository and calls get() again on the
    // four resolved providers.
    return new UsersRepository(
            appDBProvider.get(),
            cashiersApiProvider,
            spProvider.get(),
            essProvider.get(),
            notifiesProvider.get());
  }

  public static Factory<UsersRepository> create(
      Provider<AppDB> appDBProvider,
      Provider<CashierApi> cashiersApiProvider,
      Provider<Schedulers> spProvider,
      Provider<IEncryptionSafeService> essProvider,
      Provider<INotificationService> notifiesProvider) {  
    return new UsersRepository_Factory(appDBProvider, cashiersApiProvider, spProvider, essProvider, notifiesProvider);
  }

  /**
   * Skips the providers for everything but the API, so the caller supplies ready objects and the
   * API is still fetched lazily.
   */
  public static UsersRepository newUsersRepository(
      AppDB appDB,
      Provider<CashierApi> cashiersApiProvider,
      Schedulers sp,
      IEncryptionSafeService ess,
      INotificationService notifies) {
    return new UsersRepository(
        appDB, 
            cashiersApiProvider, sp, ess, notifies);
  }
}
