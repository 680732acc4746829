/*
 * Builds fully wired QiwiAuthPresenter objects for a Dagger-style object graph. The constructor,
 * or the static create method, stores one javax.inject Provider per dependency. Each get() call
 * then builds a new presenter, passing the encryption safe service to its constructor. It next
 * hands the other dependencies to the static helpers of BasePresenter_MembersInjector, and finally
 * to those of QiwiAuthPresenter_MembersInjector. The providers are shared by every presenter this
 * factory builds. newQiwiAuthPresenter gives a second path that runs only the constructor and
 * skips member injection.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import dagger.internal.Factory;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.valrilix.kkt.app.IdleLockManager;
import com.valrilix.kkt.app.Schedulers;
import com.valrilix.kkt.app.analytics.Analytics;
import com.valrilix.kkt.app.settings.SettingsManager;
import com.valrilix.kkt.app.utils.EcrUinProvider;
import com.valrilix.kkt.data.network.api.AdminApi;
import com.valrilix.kkt.model.SendToModel;
import com.valrilix.kkt.model.dao.IDAOFactory;
import com.valrilix.kkt.model.domainobjects.repository.AssistantRepository;
import com.valrilix.kkt.model.domainobjects.repository.GoodRepository;
import com.valrilix.kkt.model.domainobjects.repository.GoodsBarcodeRepository;
import com.valrilix.kkt.model.domainobjects.repository.GoodsFeaturesRepository;
import com.valrilix.kkt.model.domainobjects.repository.GoodsGroupRepository;
import com.valrilix.kkt.model.domainobjects.repository.HotKeyGoodRepository;
import com.valrilix.kkt.model.domainobjects.repository.HotKeyRepository;
import com.valrilix.kkt.model.domainobjects.repository.TaxRepository;
import com.valrilix.kkt.model.domainobjects.repository.TransactionRepository;
import com.valrilix.kkt.model.presenters.BasePresenter_MembersInjector;
import com.valrilix.kkt.model.presenters.PermissionChecker;
import com.valrilix.kkt.model.qiwi.AuthenticateInterractor;
import com.valrilix.kkt.model.qiwi.CancellableOperation;
import com.valrilix.kkt.model.repositories.UsersRepository;
import com.valrilix.kkt.model.sequence.Sequence;
import com.valrilix.kkt.model.services.IAppSettingsCacheService;
import com.valrilix.kkt.model.services.IApplicationService;
import com.valrilix.kkt.model.services.IAuthorizationService;
import com.valrilix.kkt.model.services.IDataExchangeService;
import com.valrilix.kkt.model.services.IDeviceManager;
import com.valrilix.kkt.model.services.IEncryptionSafeService;
import com.valrilix.kkt.model.services.INotificationService;
import com.valrilix.kkt.model.services.IRegistrationService;
import com.valrilix.kkt.model.services.IRestoreChequeService;
import com.valrilix.kkt.model.services.IViewService;
import com.valrilix.kkt.model.settings.SettingsModel;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory contract by holding 34 providers and resolving them on each get().
 * It keeps no cached presenter, so each call returns a new instance. Whether the dependencies
 * inside are shared between presenters depends on how each Provider is bound.
 */
public final class QiwiAuthPresenter_Factory implements Factory<QiwiAuthPresenter> {

    /**
     * Used twice in get(), once for the constructor argument and once for the base-class field,
     * through two separate get() calls. The two values are the same object only if this provider
     * returns one instance on every call.
     */
    private final Provider<IEncryptionSafeService> mEncryptionSafeServiceAndEssProvider;
    private final Provider<SettingsModel> mSettingsModelProvider;
    private final Provider<Sequence> mSequenceProvider;
    private final Provider<IDataExchangeService> mDataExchangeServiceProvider;
    private final Provider<IRegistrationService> mRegistrationServiceProvider;
    private final Provider<IAuthorizationService> mAuthorizationServiceProvider;
    private final Provider<PermissionChecker> mPermissionCheckerProvider;
    private final Provider<IDAOFactory> mDaoFactoryProvider;
    private final Provider<IViewService> mViewServiceProvider;
    private final Provider<IDeviceManager> mDeviceManagerProvider;
    private final Provider<INotificationService> mNotificationServiceProvider;
    private final Provider<IAppSettingsCacheService> mAppSettingsCacheServiceProvider;
    private final Provider<SettingsManager> mAppSettingsManagerProvider;
    private final Provider<IApplicationService> mApplicationServiceProvider;
    private final Provider<Analytics> mAnalyticsProvider;
    private final Provider<GoodRepository> mGoodRepositoryProvider;
    private final Provider<GoodsGroupRepository> mGoodsGroupRepositoryProvider;
    /**
     * Read twice in get(), once by the base-class injector and once by the QiwiAuthPresenter
     * injector, each with its own get() call. If the binding yields a new repository per call, the
     * two fields can hold different objects.
     */
    private final Provider<UsersRepository> mUserRepositoryProvider;
    private final Provider<HotKeyGoodRepository> mHotKeyGoodRepositoryProvider;
    private final Provider<HotKeyRepository> mHotKeyRepositoryProvider;
    private final Provider<AssistantRepository> mAssistantRepositoryProvider;
    private final Provider<GoodsBarcodeRepository> mGoodsBarcodeRepositoryProvider;
    private final Provider<GoodsFeaturesRepository> mGoodsFeaturesRepositoryProvider;
    private final Provider<TaxRepository> mTaxRepositoryProvider;
    private final Provider<SendToModel> mSendToModelProvider;
    private final Provider<IRestoreChequeService> mRestoreChequeServiceProvider;
    private final Provider<TransactionRepository> mTransactionRepositoryProvider;
    /**
     * Supplies Schedulers to two injection points in get(): injectInit on the base class and
     * injectSp on QiwiAuthPresenter. As with the other shared providers, each use calls get()
     * separately.
     */
    private final Provider<Schedulers> spAndPoolProvider;
    private final Provider<ObjectMapper> mObjectMapperProvider;
    private final Provider<AuthenticateInterractor> mAuthenticateInterractorProvider;
    /**
     * Unlike most providers here, this one is handed to the presenter as the Provider itself, not
     * as a resolved AdminApi. The presenter therefore decides when, and how often, to obtain the
     * API.
     */
    private final Provider<AdminApi> mCompanyStructureApiProvider;
    private final Provider<IdleLockManager> mAppLockerProvider;
    private final Provider<EcrUinProvider> mFrIdProvider;
    /**
     * Also passed through as a Provider, not as a value. The presenter can ask for a
     * CancellableOperation at the moment it needs one; whether each request yields a new operation
     * depends on the binding.
     */
    private final Provider<CancellableOperation> cancellableProvider;

    /**
     * Only stores the providers; it neither resolves nor checks them. A null provider goes
     * unnoticed here and surfaces as a NullPointerException on the first get() that dereferences
     * it. For the two providers passed through unresolved, the null surfaces later, inside the
     * presenter.
     */
    public QiwiAuthPresenter_Factory(Provider<IEncryptionSafeService> mEncryptionSafeServiceAndEssProvider,
                                     Provider<SettingsModel> mSettingsModelProvider,
                                     Provider<Sequence> mSequenceProvider,
                                     Provider<IDataExchangeService> mDataExchangeServiceProvider,
                                     Provider<IRegistrationService> mRegistrationServiceProvider,
                                     Provider<IAuthorizationService> mAuthorizationServiceProvider,
                                     Provider<PermissionChecker> mPermissionCheckerProvider,
                                     Provider<IDAOFactory> mDaoFactoryProvider,
                                     Provider<IViewService> mViewServiceProvider,
                                     Provider<IDeviceManager> mDeviceManagerProvider,
                                     Provider<INotificationService> mNotificationServiceProvider,
                                     Provider<IAppSettingsCacheService> mAppSettingsCacheServiceProvider,
                                     Provider<SettingsManager> mAppSettingsManagerProvider,
                                     Provider<IApplicationService> mApplicationServiceProvider,
                                     Provider<Analytics> mAnalyticsProvider,
                                     Provider<GoodRepository> mGoodRepositoryProvider,
                                     Provider<GoodsGroupRepository> mGoodsGroupRepositoryProvider,
                                     Provider<UsersRepository> mUserRepositoryProvider,
                                     Provider<HotKeyGoodRepository> mHotKeyGoodRepositoryProvider,
                                     Provider<HotKeyRepository> mHotKeyRepositoryProvider,
                                     Provider<AssistantRepository> mAssistantRepositoryProvider,
                                     Provider<GoodsBarcodeRepository> mGoodsBarcodeRepositoryProvider,
                                     Provider<GoodsFeaturesRepository> mGoodsFeaturesRepositoryProvider,
                                     Provider<TaxRepository> mTaxRepositoryProvider,
                                     Provider<SendToModel> mSendToModelProvider,
                                     Provider<IRestoreChequeService> mRestoreChequeServiceProvider,
                                     Provider<TransactionRepository> mTransactionRepositoryProvider,
                                     Provider<Schedulers> spAndPoolProvider,
                                     Provider<ObjectMapper> mObjectMapperProvider,
                                     Provider<AuthenticateInterractor> mAuthenticateInterractorProvider,
                                     Provider<AdminApi> mCompanyStructureApiProvider,
                                     Provider<IdleLockManager> mAppLockerProvider,
                                     Provider<EcrUinProvider> mFrIdProvider,
                                     Provider<CancellableOperation> cancellableProvider) {
        this.mEncryptionSafeServiceAndEssProvider = mEncryptionSafeServiceAndEssProvider;
        this.mSettingsModelProvider = mSettingsModelProvider;
        this.mSequenceProvider = mSequenceProvider;
        this.mDataExchangeServiceProvider = mDataExchangeServiceProvider;
        this.mRegistrationServiceProvider = mRegistrationServiceProvider;
        this.mAuthorizationServiceProvider = mAuthorizationServiceProvider;
        this.mPermissionCheckerProvider = mPermissionCheckerProvider;
        this.mDaoFactoryProvider = mDaoFactoryProvider;
        this.mViewServiceProvider = mViewServiceProvider;
        this.mDeviceManagerProvider = mDeviceManagerProvider;
        this.mNotificationServiceProvider = mNotificationServiceProvider;
        this.mAppSettingsCacheServiceProvider = mAppSettingsCacheServiceProvider;
        this.mAppSettingsManagerProvider = mAppSettingsManagerProvider;
        this.mApplicationServiceProvider = mApplicationServiceProvider;
        this.mAnalyticsProvider = mAnalyticsProvider;
        this.mGoodRepositoryProvider = mGoodRepositoryProvider;
        this.mGoodsGroupRepositoryProvider = mGoodsGroupRepositoryProvider;
        this.mUserRepositoryProvider = mUserRepositoryProvider;
        this.mHotKeyGoodRepositoryProvider = mHotKeyGoodRepositoryProvider;
        this.mHotKeyRepositoryProvider = mHotKeyRepositoryProvider;
        this.mAssistantRepositoryProvider = mAssistantRepositoryProvider;
        this.mGoodsBarcodeRepositoryProvider = mGoodsBarcodeRepositoryProvider;
        this.mGoodsFeaturesRepositoryProvider = mGoodsFeaturesRepositoryProvider;
        this.mTaxRepositoryProvider = mTaxRepositoryProvider;
        this.mSendToModelProvider = mSendToModelProvider;
        this.mRestoreChequeServiceProvider = mRestoreChequeServiceProvider;
        this.mTransactionRepositoryProvider = mTransactionRepositoryProvider;
        this.spAndPoolProvider = spAndPoolProvider;
        this.mObjectMapperProvider = mObjectMapperProvider;
        this.mAuthenticateInterractorProvider = mAuthenticateInterractorProvider;
        this.mCompanyStructureApiProvider = mCompanyStructureApiProvider;
        this.mAppLockerProvider = mAppLockerProvider;
        this.mFrIdProvider = mFrIdProvider;
        this.cancellableProvider = cancellableProvider;
    }

    /**
     * Resolves dependencies eagerly, except the two that are passed on as providers. A provider
     * that throws aborts the build partway, and the half-injected presenter is never returned.
     */
    @Override
    public QiwiAuthPresenter get() {
        // The encryption safe service is the only dependency taken through the constructor, so it
        // must be resolved before any injection helper runs. Every later step writes into this one
        // instance.
        QiwiAuthPresenter instance = new QiwiAuthPresenter(mEncryptionSafeServiceAndEssProvider.get());
        // Base-class members are injected first, in the order listed. Each helper receives the
        // instance and one freshly resolved value.
        BasePresenter_MembersInjector.injectMSettingsModel(instance, mSettingsModelProvider.get());
        BasePresenter_MembersInjector.injectMSequence(instance, mSequenceProvider.get());
        BasePresenter_MembersInjector.injectMDataExchangeService(instance, mDataExchangeServiceProvider.get());
        BasePresenter_MembersInjector.injectMRegistrationService(instance, mRegistrationServiceProvider.get());
        BasePresenter_MembersInjector.injectMAuthorizationService(instance, mAuthorizationServiceProvider.get());
        BasePresenter_MembersInjector.injectMPermissionChecker(instance, mPermissionCheckerProvider.get());
        BasePresenter_MembersInjector.injectMDaoFactory(instance, mDaoFactoryProvider.get());
        BasePresenter_MembersInjector.injectMViewService(instance, mViewServiceProvider.get());
        BasePresenter_MembersInjector.injectMDeviceManager(instance, mDeviceManagerProvider.get());
        BasePresenter_MembersInjector.injectMNotificationService(instance, mNotificationServiceProvider.get());
        BasePresenter_MembersInjector.injectMAppSettingsCacheService(instance, mAppSettingsCacheServiceProvider.get());
        BasePresenter_MembersInjector.injectMAppSettingsManager(instance, mAppSettingsManagerProvider.get());
        BasePresenter_MembersInjector.injectMApplicationService(instance, mApplicationServiceProvider.get());
        // The encryption safe service is injected a second time here, now into the base-class
        // field, from a new get() on the same provider that fed the constructor.
        BasePresenter_MembersInjector.injectMEncryptionSafeService(instance, mEncryptionSafeServiceAndEssProvider.get());
        BasePresenter_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider.get());
        BasePresenter_MembersInjector.injectMGoodRepository(instance, mGoodRepositoryProvider.get());
        BasePresenter_MembersInjector.injectMGoodsGroupRepository(instance, mGoodsGroupRepositoryProvider.get());
        BasePresenter_MembersInjector.injectMUserRepository(instance, mUserRepositoryProvider.get());
        BasePresenter_MembersInjector.injectMHotKeyGoodRepository(instance, mHotKeyGoodRepositoryProvider.get());
        BasePresenter_MembersInjector.injectMHotKeyRepository(instance, mHotKeyRepositoryProvider.get());
        BasePresenter_MembersInjector.injectMAssistantRepository(instance, mAssistantRepositoryProvider.get());
        BasePresenter_MembersInjector.injectMGoodsBarcodeRepository(instance, mGoodsBarcodeRepositoryProvider.get());
        BasePresenter_MembersInjector.injectMGoodsFeaturesRepository(instance, mGoodsFeaturesRepositoryProvider.get());
        BasePresenter_MembersInjector.injectMTaxRepository(instance, mTaxRepositoryProvider.get());
        BasePresenter_MembersInjector.injectMSendToModel(instance, mSendToModelProvider.get());
        BasePresenter_MembersInjector.injectMRestoreChequeService(instance, mRestoreChequeServiceProvider.get());
        BasePresenter_MembersInjector.injectMTransactionRepository(instance, mTransactionRepositoryProvider.get());
        // Named injectInit but fed from the same Schedulers provider that injectSp uses below.
        // This step runs before any QiwiAuthPresenter-specific member is set.
        BasePresenter_MembersInjector.injectInit(instance, spAndPoolProvider.get());
        // From here on, the QiwiAuthPresenter-specific injector takes over, after all base-class
        // members are in place. Code reached from these helpers can therefore rely on the base
        // fields already being set.
        QiwiAuthPresenter_MembersInjector.injectMObjectMapper(instance, mObjectMapperProvider.get());
        QiwiAuthPresenter_MembersInjector.injectMAuthenticateInterractor(instance, mAuthenticateInterractorProvider.get());
        // Receives the provider object unresolved, so no AdminApi is created during get().
        // Building the presenter does not depend on the API being available at that moment.
        QiwiAuthPresenter_MembersInjector.injectMCompanyStructureApi(instance, mCompanyStructureApiProvider);
        QiwiAuthPresenter_MembersInjector.injectMAppLocker(instance, mAppLockerProvider.get());
        QiwiAuthPresenter_MembersInjector.injectMFrId(instance, mFrIdProvider.get());
        // The users repository is injected here for the second time, now through the
        // QiwiAuthPresenter injector, after the base-class injection above. It comes from its own
        // get() call on the same provider.
        QiwiAuthPresenter_MembersInjector.injectMUserRepository(instance, mUserRepositoryProvider.get());
        // Receives the unresolved provider, like the company structure API, so each
        // CancellableOperation is obtained when the presenter asks for it, not during
        // construction.
        QiwiAuthPresenter_MembersInjector.injectCancellableProvider(instance, cancellableProvider);
        // The last step passes Schedulers again, from another get() on spAndPoolProvider. The
        // presenter ends up with two Schedulers references, which are identical only if that
        // provider returns a single instance.
        QiwiAuthPresenter_MembersInjector.injectSp(instance, spAndPoolProvider.get());
        // Returns the fully injected presenter. Nothing is cached, so the next get() repeats every
        // resolution and injection step.
        return instance;
    }

    /**
     * Static entry point that does exactly what the constructor does, but typed as the Factory
     * interface. Callers depend on Factory<QiwiAuthPresenter> and not on this concrete class.
     */
    public static Factory<QiwiAuthPresenter> create(
            Provider<IEncryptionSafeService> mEncryptionSafeServiceAndEssProvider,
            Provider<SettingsModel> mSettingsModelProvider,
            Provider<Sequence> mSequenceProvider,
            Provider<IDataExchangeService> mDataExchangeServiceProvider,
            Provider<IRegistrationService> mRegistrationServiceProvider,
            Provider<IAuthorizationService> mAuthorizationServiceProvider,
            Provider<PermissionChecker> mPermissionCheckerProvider,
            Provider<IDAOFactory> mDaoFactoryProvider,
            Provider<IViewService> mViewServiceProvider,
            Provider<IDeviceManager> mDeviceManagerProvider,
            Provider<INotificationService> mNotificationServiceProvider,
            Provider<IAppSettingsCacheService> mAppSettingsCacheServiceProvider,
            Provider<SettingsManager> mAppSettingsManagerProvider,
            Provider<IApplicationService> mApplicationServiceProvider,
            Provider<Analytics> mAnalyticsProvider,
            Provider<GoodRepository> mGoodRepositoryProvider,
            Provider<GoodsGroupRepository> mGoodsGroupRepositoryProvider,
            Provider<UsersRepository> mUserRepositoryProvider,
            Provider<HotKeyGoodRepository> mHotKeyGoodRepositoryProvider,
            Provider<HotKeyRepository> mHotKeyRepositoryProvider,
            Provider<AssistantRepository> mAssistantRepositoryProvider,
            Provider<GoodsBarcodeRepository> mGoodsBarcodeRepositoryProvider,
            Provider<GoodsFeaturesRepository> mGoodsFeaturesRepositoryProvider,
            Provider<TaxRepository> mTaxRepositoryProvider,
            Provider<SendToModel> mSendToModelProvider,
            Provider<IRestoreChequeService> mRestoreChequeServiceProvider,
            Provider<TransactionRepository> mTransactionRepositoryProvider,
            Provider<Schedulers> spAndPoolProvider,
            Provider<ObjectMapper> mObjectMapperProvider,
            Provider<AuthenticateInterractor> mAuthenticateInterractorProvider,
            Provider<AdminApi> mCompanyStructureApiProvider,
            Provider<IdleLockManager> mAppLockerProvider,
            Provider<EcrUinProvider> mFrIdProvider,
            Provider<CancellableOperation> cancellableProvider) {
        // Forwards all 34 providers to the constructor in the same positional order as the
        // parameter list. Each one ends up in its matching field.
        return new QiwiAuthPresenter_Factory(mEncryptionSafeServiceAndEssProvider,
                mSettingsModelProvider,
                mSequenceProvider,
                mDataExchangeServiceProvider,
                mRegistrationServiceProvider,
                mAuthorizationServiceProvider,
                mPermissionCheckerProvider,
                mDaoFactoryProvider,
                mViewServiceProvider,
                mDeviceManagerProvider,
                mNotificationServiceProvider,
                mAppSettingsCacheServiceProvider,
                mAppSettingsManagerProvider,
                mApplicationServiceProvider,
                mAnalyticsProvider,
                mGoodRepositoryProvider,
                mGoodsGroupRepositoryProvider,
                mUserRepositoryProvider,
                mHotKeyGoodRepositoryProvider,
                mHotKeyRepositoryProvider,
                mAssistantRepositoryProvider,
                mGoodsBarcodeRepositoryProvider,
                mGoodsFeaturesRepositoryProvider,
                mTaxRepositoryProvider,
                mSendToModelProvider,
                mRestoreChequeServiceProvider,
                mTransactionRepositoryProvider,
                spAndPoolProvider,
                mObjectMapperProvider,
                mAuthenticateInterractorProvider,
                mCompanyStructureApiProvider,
                mAppLockerProvider,
                mFrIdProvider,
                cancellableProvider);
    }

    /**
     * Builds a presenter through the constructor alone. None of the BasePresenter_MembersInjector
     * or QiwiAuthPresenter_MembersInjector steps run, so the fields those helpers set stay unset
     * unless the caller injects them.
     */
    public static QiwiAuthPresenter newQiwiAuthPresenter(IEncryptionSafeService service) {
        return new QiwiAuthPresenter(service);
    }
}
