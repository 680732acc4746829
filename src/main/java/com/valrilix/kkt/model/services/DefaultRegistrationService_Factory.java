/*
 * Builds DefaultRegistrationService instances for Dagger. get() pulls the three constructor
 * arguments from their providers, then sets ten more dependencies through the static setters on
 * DefaultRegistrationService_MembersInjector. Last, it calls injectInit, so init() runs only after
 * every field is filled. Each get() asks every provider again, so whether dependencies are shared
 * depends on how those providers are scoped. newDefaultRegistrationService builds through the
 * constructor alone and skips both the field injection and init.
 */
package com.valrilix.kkt.model.services;

import dagger.internal.Factory;

import com.valrilix.kkt.app.Schedulers;
import com.valrilix.kkt.app.IdleLockManager;
import com.valrilix.kkt.model.domainobjects.TemporaryTransactionManager;
import com.valrilix.kkt.model.domainobjects.repository.CommonDocumentRepository;
import com.valrilix.kkt.model.domainobjects.repository.GoodRepository;
import com.valrilix.kkt.model.domainobjects.repository.TransactionRepository;

import javax.inject.Provider;

/**
 * Keeps one javax.inject.Provider per dependency: the first three feed the constructor and the
 * other ten feed field injection.
 */
public final class DefaultRegistrationService_Factory implements Factory<DefaultRegistrationService> {
    /**
     * Supplies the Schedulers passed as the constructor's first argument.
     */
    private final Provider<Schedulers> poolProvider;
    private final Provider<TemporaryTransactionManager> ttmProvider;
    private final Provider<IdleLockManager> appLockerProvider;

    /**
     * The providers from here down are used only for field injection, never for the constructor.
     */
    private final Provider<IAuthorizationService> mAuthorizationServiceProvider;
    private final Provider<IUtmService> mUtmServiceProvider;
    private final Provider<IViewService> mViewServiceProvider;
    private final Provider<ECRPrinter> mECRPrinterProvider;
    private final Provider<INotificationService> mNotificationServiceProvider;
    private final Provider<IDiscountCalculatorService> mDiscountCalculatorServiceProvider;
    private final Provider<IAppSettingsCacheService> mAppSettingsCacheServiceProvider;
    private final Provider<GoodRepository> mGoodRepositoryProvider;
    private final Provider<TransactionRepository> mTransactionRepositoryProvider;
    private final Provider<CommonDocumentRepository> mCommonDocumentRepositoryProvider;

    /**
     * Stores the providers without calling them, so no dependency is created until get() is
     * invoked.
     */
    public DefaultRegistrationService_Factory(Provider<Schedulers> poolProvider, Provider<TemporaryTransactionManager> ttmProvider, Provider<IdleLockManager> appLockerProvider, Provider<IAuthorizationService> mAuthorizationServiceProvider, Provider<IUtmService> mUtmServiceProvider, Provider<IViewService> mViewServiceProvider, Provider<ECRPrinter> mECRPrinterProvider, Provider<INotificationService> mNotificationServiceProvider, Provider<IDiscountCalculatorService> mDiscountCalculatorServiceProvider, Provider<IAppSettingsCacheService> mAppSettingsCacheServiceProvider, Provider<GoodRepository> mGoodRepositoryProvider, Provider<TransactionRepository> mTransactionRepositoryProvider, Provider<CommonDocumentRepository> mCommonDocumentRepositoryProvider) {
        this.poolProvider = poolProvider;
        this.ttmProvider = ttmProvider;
        this.appLockerProvider = appLockerProvider;
        this.mAuthorizationServiceProvider = mAuthorizationServiceProvider;
        this.mUtmServiceProvider = mUtmServiceProvider;
        this.mViewServiceProvider = mViewServiceProvider;
        this.mECRPrinterProvider = mECRPrinterProvider;
        this.mNotificationServiceProvider = mNotificationServiceProvider;
        this.mDiscountCalculatorServiceProvider = mDiscountCalculatorServiceProvider;
        this.mAppSettingsCacheServiceProvider = mAppSettingsCacheServiceProvider;
        this.mGoodRepositoryProvider = mGoodRepositoryProvider;
        this.mTransactionRepositoryProvider = mTransactionRepositoryProvider;
        this.mCommonDocumentRepositoryProvider = mCommonDocumentRepositoryProvider;
    }

    @Override
    public DefaultRegistrationService get() {
        // Constructor dependencies are resolved first because the object must exist before its
        // fields can be assigned.
        DefaultRegistrationService instance = new DefaultRegistrationService(poolProvider.get(), ttmProvider.get(), appLockerProvider.get());

        // The field setters run in a fixed order with one provider call each. If any provider
        // throws, get() fails and the partly filled instance is never returned.
        DefaultRegistrationService_MembersInjector.injectMAuthorizationService(instance,
                mAuthorizationServiceProvider.get());
        DefaultRegistrationService_MembersInjector.injectMUtmService(instance,
                mUtmServiceProvider.get());
        DefaultRegistrationService_MembersInjector.injectMViewService(instance,
                mViewServiceProvider.get());
        DefaultRegistrationService_MembersInjector.injectMECRPrinter(instance,
                mECRPrinterProvider.get());
        DefaultRegistrationService_MembersInjector.injectMNotificationService(instance,
                mNotificationServiceProvider.get());
        DefaultRegistrationService_MembersInjector.injectMDiscountCalculatorService(instance,
                mDiscountCalculatorServiceProvider.get());
        DefaultRegistrationService_MembersInjector.injectMAppSettingsCacheService(instance,
                mAppSettingsCacheServiceProvider.get());
        DefaultRegistrationService_MembersInjector.injectMGoodRepository(instance,
                mGoodRepositoryProvider.get());
        DefaultRegistrationService_MembersInjector.injectMTransactionRepository(instance,
                mTransactionRepositoryProvider.get());
        DefaultRegistrationService_MembersInjector.injectMCommonDocumentRepository(instance,
                mCommonDocumentRepositoryProvider.get());
        // Placed after every field injection so that all ten dependencies have been assigned by
        // the time init() runs.
        DefaultRegistrationService_MembersInjector.injectInit(instance);
        return instance;
    }

    /**
     * Static entry point used in place of the constructor. It only wraps the thirteen providers
     * and performs no validation, so a null provider surfaces later as a NullPointerException when
     * get() calls it.
     */
    public static Factory<DefaultRegistrationService> create(Provider<Schedulers> poolProvider, Provider<TemporaryTransactionManager> ttmProvider, Provider<IdleLockManager> appLockerProvider, Provider<IAuthorizationService> mAuthorizationServiceProvider, Provider<IUtmService> mUtmServiceProvider, Provider<IViewService> mViewServiceProvider, Provider<ECRPrinter> mECRPrinterProvider, Provider<INotificationService> mNotificationServiceProvider, Provider<IDiscountCalculatorService> mDiscountCalculatorServiceProvider, Provider<IAppSettingsCacheService> mAppSettingsCacheServiceProvider, Provider<GoodRepository> mGoodRepositoryProvider, Provider<TransactionRepository> mTransactionRepositoryProvider, Provider<CommonDocumentRepository> mCommonDocumentRepositoryProvider) {
        return new DefaultRegistrationService_Factory(poolProvider, ttmProvider, appLockerProvider, mAuthorizationServiceProvider, mUtmServiceProvider, mViewServiceProvider, mECRPrinterProvider, mNotificationServiceProvider, mDiscountCalculatorServiceProvider, mAppSettingsCacheServiceProvider, mGoodRepositoryProvider, mTransactionRepositoryProvider, mCommonDocumentRepositoryProvider);
    }

    /**
     * Creates a service from already-resolved values, but unlike get() it neither injects the ten
     * fields nor calls init(). The caller has to supply those steps if the service needs them.
     */
    public static DefaultRegistrationService newDefaultRegistrationService(Schedulers pool,
            TemporaryTransactionManager ttmProvider,
            IdleLockManager appLockerProvider) {
        return new DefaultRegistrationService(pool, ttmProvider, appLockerProvider);
    }
}
