/*
 * Fills the dependency fields of an already constructed DefaultRegistrationService and then calls
 * its init(). injectMembers reads each of its ten providers once and hands each result to a
 * matching static setter that assigns one field directly. It finishes with injectInit.
 * DefaultRegistrationService_Factory also calls these static setters directly, so the assignments
 * stay in one place whichever path builds the service.
 */
package com.valrilix.kkt.model.services;

import dagger.MembersInjector;

import com.valrilix.kkt.model.domainobjects.repository.CommonDocumentRepository;
import com.valrilix.kkt.model.domainobjects.repository.GoodRepository;
import com.valrilix.kkt.model.domainobjects.repository.TransactionRepository;

import javax.inject.Provider;

/**
 * Holds only the ten field-injection providers. Constructor arguments are outside its concern, so
 * the instance handed in must already exist.
 */
public final class DefaultRegistrationService_MembersInjector implements MembersInjector<DefaultRegistrationService> {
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
     * The providers are stored unread: nothing is resolved until injectMembers runs, and each call
     * resolves them all again.
     */
    public DefaultRegistrationService_MembersInjector(Provider<IAuthorizationService> mAuthorizationServiceProvider, Provider<IUtmService> mUtmServiceProvider, Provider<IViewService> mViewServiceProvider, Provider<ECRPrinter> mECRPrinterProvider, Provider<INotificationService> mNotificationServiceProvider, Provider<IDiscountCalculatorService> mDiscountCalculatorServiceProvider, Provider<IAppSettingsCacheService> mAppSettingsCacheServiceProvider, Provider<GoodRepository> mGoodRepositoryProvider, Provider<TransactionRepository> mTransactionRepositoryProvider, Provider<CommonDocumentRepository> mCommonDocumentRepositoryProvider) {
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

    /**
     * Static creation hook mirroring the constructor. It adds no checks, so a null provider only
     * fails when injectMembers calls it.
     */
    public static MembersInjector<DefaultRegistrationService> create(Provider<IAuthorizationService> mAuthorizationServiceProvider, Provider<IUtmService> mUtmServiceProvider, Provider<IViewService> mViewServiceProvider, Provider<ECRPrinter> mECRPrinterProvider, Provider<INotificationService> mNotificationServiceProvider, Provider<IDiscountCalculatorService> mDiscountCalculatorServiceProvider, Provider<IAppSettingsCacheService> mAppSettingsCacheServiceProvider, Provider<GoodRepository> mGoodRepositoryProvider, Provider<TransactionRepository> mTransactionRepositoryProvider, Provider<CommonDocumentRepository> mCommonDocumentRepositoryProvider) {
        return new DefaultRegistrationService_MembersInjector(mAuthorizationServiceProvider, mUtmServiceProvider, mViewServiceProvider, mECRPrinterProvider, mNotificationServiceProvider, mDiscountCalculatorServiceProvider, mAppSettingsCacheServiceProvider, mGoodRepositoryProvider, mTransactionRepositoryProvider, mCommonDocumentRepositoryProvider);
    }

    /**
     * A null instance fails at the first setter with a NullPointerException, since each setter
     * dereferences it to assign a field.
     */
    @Override
    public void injectMembers(DefaultRegistrationService instance) {
        // Each line resolves a provider and assigns the result at once, in declaration order. An
        // exception from any provider stops the sequence: earlier fields stay set, later ones are
        // untouched and init() is not called.
        injectMAuthorizationService(instance, mAuthorizationServiceProvider.get());
        injectMUtmService(instance, mUtmServiceProvider.get());
        injectMViewService(instance, mViewServiceProvider.get());
        injectMECRPrinter(instance, mECRPrinterProvider.get());
        injectMNotificationService(instance, mNotificationServiceProvider.get());
        injectMDiscountCalculatorService(instance, mDiscountCalculatorServiceProvider.get());
        injectMAppSettingsCacheService(instance, mAppSettingsCacheServiceProvider.get());
        injectMGoodRepository(instance, mGoodRepositoryProvider.get());
        injectMTransactionRepository(instance, mTransactionRepositoryProvider.get());
        injectMCommonDocumentRepository(instance, mCommonDocumentRepositoryProvider.get());
        // Runs last so init() sees all ten fields assigned. Calling injectInit earlier would hand
        // init() an instance whose later fields this injector has not yet set.
        injectInit(instance);
    }

    /**
     * The setters write the package-visible field directly with no null check. A null value is
     * stored as is, and repeated calls simply replace whatever the field held.
     */
    public static void injectMAuthorizationService(DefaultRegistrationService instance, IAuthorizationService mAuthorizationService) {
        instance.mAuthorizationService = mAuthorizationService;
    }

    public static void injectMUtmService(DefaultRegistrationService instance, IUtmService mUtmService) {
        instance.mUtmService = mUtmService;
    }

    public static void injectMViewService(DefaultRegistrationService instance, IViewService mViewService) {
        instance.mViewService = mViewService;
    }

    /**
     * Same pattern for the ECRPrinter field: the field receives the reference the provider
     * returned, not a copy.
     */
    public static void injectMECRPrinter(DefaultRegistrationService instance, ECRPrinter mECRPrinter) {
        instance.mECRPrinter = mECRPrinter;
    }

    public static void injectMNotificationService(DefaultRegistrationService instance, INotificationService mNotificationService) {
        instance.mNotificationService = mNotificationService;
    }

    public static void injectMDiscountCalculatorService(DefaultRegistrationService instance, IDiscountCalculatorService mDiscountCalculatorService) {
        instance.mDiscountCalculatorService = mDiscountCalculatorService;
    }

    public static void injectMAppSettingsCacheService(DefaultRegistrationService instance, IAppSettingsCacheService mAppSettingsCacheService) {
        instance.mAppSettingsCacheService = mAppSettingsCacheService;
    }

    public static void injectMGoodRepository(DefaultRegistrationService instance, GoodRepository mGoodRepository) {
        instance.mGoodRepository = mGoodRepository;
    }

    public static void injectMTransactionRepository(DefaultRegistrationService instance, TransactionRepository mTransactionRepository) {
        instance.mTransactionRepository = mTransactionRepository;
    }

    /**
     * Last field setter; injectInit follows it both in injectMembers and in the factory's get().
     */
    public static void injectMCommonDocumentRepository(DefaultRegistrationService instance, CommonDocumentRepository mCommonDocumentRepository) {
        instance.mCommonDocumentRepository = mCommonDocumentRepository;
    }

    /**
     * Calls init() on every invocation, so using it on an instance that was already initialised
     * runs init() a second time.
     */
    public static void injectInit(DefaultRegistrationService instance) {
        instance.init();
    }
}
