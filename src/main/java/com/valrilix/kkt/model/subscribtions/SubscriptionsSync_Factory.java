/*
 * Builds SubscriptionsSync instances for Dagger from three providers. get() resolves the settings
 * service and UIN source at build time, but hands over the API provider itself, so
 * SubscriptionsSync resolves the API anew on each sync call.
 */
package com.valrilix.kkt.model.subscribtions;

import dagger.internal.Factory;

import com.valrilix.kkt.app.utils.EcrUinProvider;
import com.valrilix.kkt.data.network.api.CatalogUpdatesApi;
import com.valrilix.kkt.model.services.IEncryptionSafeService;

import javax.inject.Provider;

public final class SubscriptionsSync_Factory implements Factory<SubscriptionsSync> {
    private final Provider<CatalogUpdatesApi> syncApiProvider;

    private final Provider<IEncryptionSafeService> encryptionSafeServiceProvider;

    private final Provider<EcrUinProvider> frIdProvider;

    public SubscriptionsSync_Factory(Provider<CatalogUpdatesApi> syncApiProvider,
            Provider<IEncryptionSafeService> encryptionSafeServiceProvider,
            Provider<EcrUinProvider> frIdProvider) {
        this.syncApiProvider = syncApiProvider;
        this.encryptionSafeServiceProvider = encryptionSafeServiceProvider;
        this.frIdProvider = frIdProvider;
    }

    @Override
    public SubscriptionsSync get() {
        // Only the API provider is passed unresolved; the other two are fetched here, once per
        // built instance.
        return new SubscriptionsSync(syncApiProvider, encryptionSafeServiceProvider.get(), frIdProvider.get());
    }

    /**
     * Static entry point that wraps the three providers without resolving any of them; nothing is
     * built until get() is called.
     */
    public static Factory<SubscriptionsSync> create(Provider<CatalogUpdatesApi> syncApiProvider,
            Provider<IEncryptionSafeService> encryptionSafeServiceProvider,
            Provider<EcrUinProvider> frIdProvider) {
        return new SubscriptionsSync_Factory(syncApiProvider, encryptionSafeServiceProvider, frIdProvider);
    }

    /**
     * Builds directly from already resolved dependencies, skipping the settings and UIN providers,
     * though the API still arrives as a Provider.
     */
    public static SubscriptionsSync newSubscriptionsSync(Provider<CatalogUpdatesApi> api,
            IEncryptionSafeService encryptionSafeService, EcrUinProvider frIdEntity) {
        return new SubscriptionsSync(api, encryptionSafeService, frIdEntity);
    }
}
