/*
 * Wraps one IEncryptionSafeService passed to the constructor and hands that same instance to the
 * graph; a null is stored without complaint.
 */
package com.valrilix.kkt;

import dagger.Module;
import dagger.Provides;

import com.valrilix.kkt.model.services.IEncryptionSafeService;

@Module public class EncryptionSafeModule {
    private final IEncryptionSafeService encryptionSafeService;

    public EncryptionSafeModule(IEncryptionSafeService encryptionSafeService) {
        this.encryptionSafeService = encryptionSafeService;
    }

    @Provides
    IEncryptionSafeService getEncryptionSafeService() {
        return encryptionSafeService;
    }
}
