/*
 * Dagger factory for EcrUinProvider that holds providers for Schedulers and IDeviceManager and
 * builds the provider through createInstance, or through newInstance when the caller already holds
 * a Lazy.
 */
package com.valrilix.kkt.app.utils;

import com.valrilix.kkt.app.Schedulers;
import com.valrilix.kkt.model.services.IDeviceManager;

public final class EcrUinProviderFactory implements dagger.internal.Factory<EcrUinProvider> {
    /**
     * Supplies the Schedulers that the constructor reads its scheduler from.
     */
    private final javax.inject.Provider<Schedulers> contextProvider;
    private final javax.inject.Provider<IDeviceManager> deviceManagerProvider;

    public EcrUinProviderFactory(javax.inject.Provider<Schedulers> contextProvider, javax.inject.Provider<IDeviceManager> deviceManagerProvider) {  
        this.contextProvider = contextProvider;
        this.deviceManagerProvider = deviceManagerProvider;
    }

    @Override
    public EcrUinProvider get() {  
        return createInstance();
    }

    /**
     * Static entry point, equivalent to calling the constructor.
     */
    public static dagger.internal.Factory<EcrUinProvider> create(javax.inject.Provider<Schedulers> contextProvider, javax.inject.Provider<IDeviceManager> deviceManagerProvider) {  
        return new EcrUinProviderFactory(contextProvider, deviceManagerProvider);
    }
    
    /**
     * Builds a new EcrUinProvider, with its own UIN cache, on every call. The device manager
     * provider is wrapped with dagger.internal.DoubleCheck.b here, while newInstance passes it as given.
     */
    public EcrUinProvider createInstance() { 
        // DoubleCheck.lazy defers the device manager lookup until the first get and then reuses
        // that same instance.
        return new EcrUinProvider(
            contextProvider.get(), 
            dagger.internal.DoubleCheck.lazy(deviceManagerProvider));
     } 

    /**
     * Takes the Lazy as given, so any memoizing of the device manager is up to the caller.
     */
    public static EcrUinProvider newInstance(Schedulers schedulers, dagger.Lazy<IDeviceManager> deviceManagerProvider) {
        return new EcrUinProvider(schedulers, deviceManagerProvider);
    }
}
