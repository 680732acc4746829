package com.valrilix.kkt.model.services;

import a.g;

import javax.a.c_2;

/**
 * Sets mAuthorizationService on an ECRPrinter, calling the provider's get() on each injection.
 */
public final class ECRPrinter_MembersInjector implements g<ECRPrinter> {
    private final c_2<IAuthorizationService> mAuthorizationServiceProvider;

    public ECRPrinter_MembersInjector(c_2<IAuthorizationService> mAuthorizationServiceProvider) {
        assert mAuthorizationServiceProvider != null;
        this.mAuthorizationServiceProvider = mAuthorizationServiceProvider;
    }

    public static g<ECRPrinter> create(c_2<IAuthorizationService> mAuthorizationServiceProvider) {
        return new ECRPrinter_MembersInjector(mAuthorizationServiceProvider);
    }

    @Override
    public void injectMembers(ECRPrinter instance) {
        // A null instance is rejected before the provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mAuthorizationService = mAuthorizationServiceProvider.get();
    }

    /**
     * No null check on instance in this static form.
     */
    public static void injectMAuthorizationService(
            ECRPrinter instance, c_2<IAuthorizationService> mAuthorizationServiceProvider) {
        instance.mAuthorizationService = mAuthorizationServiceProvider.get();
    }
}
