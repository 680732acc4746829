/*
 * Dagger members injector for DefaultRestoreChequeService that holds one provider for each of four
 * fields: the view service, discount calculator, app settings cache and domain-object factory.
 * injectMembers rejects a null instance and then sets all four fields in one pass. Each static
 * inject method sets a single field and does no null check. The providers are queried at injection
 * time, not at construction, so the values that land in the fields depend on each provider's own
 * scoping.
 */
package com.valrilix.kkt.model.services;

import dagger.MembersInjector;

import com.valrilix.kkt.model.domainobjects.IDOFactory;

import javax.inject.Provider;

public final class DefaultRestoreChequeService_MembersInjector implements MembersInjector<DefaultRestoreChequeService> {
    private final Provider<IViewService> mViewServiceProvider;
    private final Provider<IDiscountCalculatorService> mDiscountCalculatorServiceProvider;
    private final Provider<IAppSettingsCacheService> mAppSettingsCacheServiceProvider;
    private final Provider<IDOFactory> mDOFactoryProvider;

    /**
     * The assertions only run when the JVM has assertions enabled; otherwise a null provider is
     * accepted here and fails later, when injection calls it.
     */
    public DefaultRestoreChequeService_MembersInjector(
            Provider<IViewService> mViewServiceProvider,
            Provider<IDiscountCalculatorService> mDiscountCalculatorServiceProvider,
            Provider<IAppSettingsCacheService> mAppSettingsCacheServiceProvider,
            Provider<IDOFactory> mDOFactoryProvider) {
        assert mViewServiceProvider != null;
        this.mViewServiceProvider = mViewServiceProvider;
        assert mDiscountCalculatorServiceProvider != null;
        this.mDiscountCalculatorServiceProvider = mDiscountCalculatorServiceProvider;
        assert mAppSettingsCacheServiceProvider != null;
        this.mAppSettingsCacheServiceProvider = mAppSettingsCacheServiceProvider;
        assert mDOFactoryProvider != null;
        this.mDOFactoryProvider = mDOFactoryProvider;
    }

    /**
     * Static factory that forwards to the constructor with the parameters in the same order.
     */
    public static MembersInjector<DefaultRestoreChequeService> create(
            Provider<IViewService> mViewServiceProvider,
            Provider<IDiscountCalculatorService> mDiscountCalculatorServiceProvider,
            Provider<IAppSettingsCacheService> mAppSettingsCacheServiceProvider,
            Provider<IDOFactory> mDOFactoryProvider) {
        return new DefaultRestoreChequeService_MembersInjector(
                mViewServiceProvider, mDiscountCalculatorServiceProvider, mAppSettingsCacheServiceProvider, mDOFactoryProvider);
    }

    @Override
    public void injectMembers(DefaultRestoreChequeService instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are written in declaration order; if a provider throws, the fields before it stay
        // set and the rest are left untouched.
        instance.mViewService = mViewServiceProvider.get();
        instance.mDiscountCalculatorService = mDiscountCalculatorServiceProvider.get();
        instance.mAppSettingsCacheService = mAppSettingsCacheServiceProvider.get();
        instance.mDOFactory = mDOFactoryProvider.get();
    }

    /**
     * Unlike injectMembers, these single-field helpers have no explicit null check, so a null
     * instance fails on the field write.
     */
    public static void injectMViewService(DefaultRestoreChequeService instance, Provider<IViewService> mViewServiceProvider) {
        instance.mViewService = mViewServiceProvider.get();
    }

    public static void injectMDiscountCalculatorService(
            DefaultRestoreChequeService instance, Provider<IDiscountCalculatorService> mDiscountCalculatorServiceProvider) {
        instance.mDiscountCalculatorService = mDiscountCalculatorServiceProvider.get();
    }

    public static void injectMAppSettingsCacheService(
            DefaultRestoreChequeService instance, Provider<IAppSettingsCacheService> mAppSettingsCacheServiceProvider) {
        instance.mAppSettingsCacheService = mAppSettingsCacheServiceProvider.get();
    }

    public static void injectMDOFactory(DefaultRestoreChequeService instance, Provider<IDOFactory> mDOFactoryProvider) {
        instance.mDOFactory = mDOFactoryProvider.get();
    }
}
