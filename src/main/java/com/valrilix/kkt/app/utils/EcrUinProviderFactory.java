package com.valrilix.kkt.app.utils;

import com.valrilix.kkt.app.Schedulers;
import com.valrilix.kkt.model.services.IDeviceManager;

public final class EcrUinProviderFactory implements b.a.e_2<EcrUinProvider> {
    /**
     * Despite its name, this supplies the Schedulers instance.
     */
    private final javax.a.c_2<Schedulers> contextProvider;
    private final javax.a.c_2<IDeviceManager> deviceManagerProvider;

    public EcrUinProviderFactory(javax.a.c_2<Schedulers> contextProvider, javax.a.c_2<IDeviceManager> deviceManagerProvider) {  
        this.contextProvider = contextProvider;
        this.deviceManagerProvider = deviceManagerProvider;
    }

    @Override
    public EcrUinProvider get() {  
        return createInstance();
    }

    public static b.a.e_2<EcrUinProvider> create(javax.a.c_2<Schedulers> contextProvider, javax.a.c_2<IDeviceManager> deviceManagerProvider) {  
        return new EcrUinProviderFactory(contextProvider, deviceManagerProvider);
    }
    
    /**
     * Builds a new EcrUinProvider, with its own UIN cache, on every call. The device manager
     * provider is wrapped with b.a.d_2.b here, while newInstance passes it as given.
     */
    public EcrUinProvider createInstance() { 
        return new EcrUinProvider(
            contextProvider.get(), 
            b.a.d_2.b(deviceManagerProvider));
     } 

    public static EcrUinProvider newInstance(Schedulers schedulers, b.e_2<IDeviceManager> deviceManagerProvider) {
        return new EcrUinProvider(schedulers, deviceManagerProvider);
    }
}
