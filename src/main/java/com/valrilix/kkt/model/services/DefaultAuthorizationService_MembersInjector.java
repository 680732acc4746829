/*
 * Dagger members injector that fills the mDOFactory field of a DefaultAuthorizationService from a
 * provider, either through injectMembers on an existing instance or through the static helper.
 */
package com.valrilix.kkt.model.services;

import dagger.MembersInjector;

import com.valrilix.kkt.model.domainobjects.IDOFactory;

import javax.inject.Provider;

public final class DefaultAuthorizationService_MembersInjector implements MembersInjector<DefaultAuthorizationService> {
    private final Provider<IDOFactory> mDOFactoryProvider;

    public DefaultAuthorizationService_MembersInjector(Provider<IDOFactory> mDOFactoryProvider) {
        assert mDOFactoryProvider != null;
        this.mDOFactoryProvider = mDOFactoryProvider;
    }

    public static MembersInjector<DefaultAuthorizationService> create(Provider<IDOFactory> mDOFactoryProvider) {
        return new DefaultAuthorizationService_MembersInjector(mDOFactoryProvider);
    }

    @Override
    public void injectMembers(DefaultAuthorizationService instance) {
        // A null target is rejected before the provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mDOFactory = mDOFactoryProvider.get();
    }

    /**
     * Static variant with no null check; the provider is asked again on each call, so the field
     * gets whatever it supplies at that moment.
     */
    public static void injectMDOFactory(DefaultAuthorizationService instance, Provider<IDOFactory> mDOFactoryProvider) {
        instance.mDOFactory = mDOFactoryProvider.get();
    }
}
