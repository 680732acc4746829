/*
 * Dagger members injector that sets the mAuthorizationService field of an ECRPrinter from a
 * provider. It does this either through injectMembers, which rejects a null instance, or through
 * the static helper, which has no such check.
 */
package com.valrilix.kkt.model.services;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ECRPrinter_MembersInjector implements MembersInjector<ECRPrinter> {
    private final Provider<IAuthorizationService> mAuthorizationServiceProvider;

    public ECRPrinter_MembersInjector(Provider<IAuthorizationService> mAuthorizationServiceProvider) {
        assert mAuthorizationServiceProvider != null;
        this.mAuthorizationServiceProvider = mAuthorizationServiceProvider;
    }

    public static MembersInjector<ECRPrinter> create(Provider<IAuthorizationService> mAuthorizationServiceProvider) {
        return new ECRPrinter_MembersInjector(mAuthorizationServiceProvider);
    }

    @Override
    public void injectMembers(ECRPrinter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is queried on every injection, so two printers share one service only if
        // the provider returns the same object.
        instance.mAuthorizationService = mAuthorizationServiceProvider.get();
    }

    public static void injectMAuthorizationService(
            ECRPrinter instance, Provider<IAuthorizationService> mAuthorizationServiceProvider) {
        instance.mAuthorizationService = mAuthorizationServiceProvider.get();
    }
}
