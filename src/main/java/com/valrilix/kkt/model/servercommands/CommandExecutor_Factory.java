/*
 * Builds CommandExecutor instances for the dependency graph. On each get() call the
 * encryption-safe service, ObjectMapper and application service are resolved from their providers.
 * The CatalogUpdatesApi provider is passed along unresolved, so the executor obtains that API only
 * when it needs it. create() wraps the providers, and newCommandExecutor() takes resolved values
 * plus the same unresolved API provider.
 */
package com.valrilix.kkt.model.servercommands;

import dagger.internal.Factory;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.valrilix.kkt.data.network.api.CatalogUpdatesApi;
import com.valrilix.kkt.model.services.IApplicationService;
import com.valrilix.kkt.model.services.IEncryptionSafeService;

import javax.inject.Provider;

public final class CommandExecutor_Factory implements Factory<CommandExecutor> {
  /**
   * Never resolved in this factory; the executor receives the provider itself.
   */
  private final Provider<CatalogUpdatesApi> syncApiProvider;

  private final Provider<IEncryptionSafeService> essProvider;

  private final Provider<ObjectMapper> omProvider;

  private final Provider<IApplicationService> asProvider;

  public CommandExecutor_Factory(
      Provider<CatalogUpdatesApi> syncApiProvider,
      Provider<IEncryptionSafeService> essProvider,
      Provider<ObjectMapper> omProvider,
      Provider<IApplicationService> asProvider) {  
    this.syncApiProvider = syncApiProvider;
    this.essProvider = essProvider;
    this.omProvider = omProvider;
    this.asProvider = asProvider;  }

  @Override
  public CommandExecutor get() {  
    // No instance is kept, so each call yields a new executor along with fresh get() calls on
    // three providers.
    return new CommandExecutor(
            syncApiProvider,
            essProvider.get(),
            omProvider.get(),
            asProvider.get());
  }

  public static Factory<CommandExecutor> create(
      Provider<CatalogUpdatesApi> syncApiProvider,
      Provider<IEncryptionSafeService> essProvider,
      Provider<ObjectMapper> omProvider,
      Provider<IApplicationService> asProvider) {  
    return new CommandExecutor_Factory(syncApiProvider, essProvider, omProvider, asProvider);
  }

  /**
   * For callers that already hold the resolved objects; only the catalog API stays behind a
   * provider.
   */
  public static CommandExecutor newCommandExecutor(
      Provider<CatalogUpdatesApi> syncApiProvider,
      IEncryptionSafeService ess,
      ObjectMapper om,
      IApplicationService as) {
    return new CommandExecutor(
        syncApiProvider, ess, om, as);
  }
}
