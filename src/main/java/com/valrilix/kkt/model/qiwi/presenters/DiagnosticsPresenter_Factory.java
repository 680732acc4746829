/*
 * Builds fully wired DiagnosticsPresenter objects for Dagger from thirty-one providers held in
 * final fields. The static create method gathers the providers and the constructor stores them.
 * Each get call first builds the presenter from four constructor dependencies. It then assigns the
 * remaining base-presenter fields one by one through BasePresenter_MembersInjector, and ends by
 * calling injectInit with the Schedulers instance. The factory keeps no state besides its
 * providers, so every get call returns a new presenter, while newDiagnosticsPresenter offers the
 * constructor step alone.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import dagger.internal.Factory;

import com.valrilix.kkt.app.analytics.Analytics;
import com.valrilix.kkt.app.Schedulers;
import com.valrilix.kkt.app.reports.ReportFileCache;
import com.valrilix.kkt.app.settings.SettingsManager;
import com.valrilix.kkt.app.utils.EcrUinProvider;
import com.valrilix.kkt.data.network.api.CatalogUpdatesApi;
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
 * Implementing dagger.internal.Factory lets a component hold this object wherever a Provider of
 * DiagnosticsPresenter is expected and call get on demand. No presenter is cached here, so any
 * reuse of one instance has to be arranged outside this class.
 */
public final class DiagnosticsPresenter_Factory implements Factory<DiagnosticsPresenter> {
    /**
     * Unlike every other provider, this one is handed to the presenter constructor unresolved. get
     * never calls it, so the presenter itself decides when, or whether, a CatalogUpdatesApi is
     * obtained.
     */
    private final Provider<CatalogUpdatesApi> saProvider;
    private final Provider<EcrUinProvider> frProvider;
    /**
     * Feeds two places in get: the first constructor argument and the base field set by
     * injectMEncryptionSafeService. That means two separate get calls on this provider for each
     * presenter built.
     */
    private final Provider<IEncryptionSafeService> mEncryptionSafeServiceAndEsProvider;
    private final Provider<IApplicationService> mApplicationServiceProvider;
    private final Provider<IAppSettingsCacheService> mAppSettingsCacheServiceProvider;
    private final Provider<SettingsManager> mAppSettingsManagerProvider;
    private final Provider<IAuthorizationService> mAuthorizationServiceProvider;
    private final Provider<IDAOFactory> mDaoFactoryProvider;
    private final Provider<IDataExchangeService> mDataExchangeServiceProvider;
    private final Provider<IDeviceManager> mDeviceManagerProvider;
    private final Provider<Analytics> mAnalyticsProvider;
    private final Provider<GoodRepository> mGoodRepositoryProvider;
    private final Provider<GoodsBarcodeRepository> mGoodsBarcodeRepositoryProvider;
    private final Provider<GoodsFeaturesRepository> mGoodsFeaturesRepositoryProvider;
    private final Provider<GoodsGroupRepository> mGoodsGroupRepositoryProvider;
    private final Provider<AssistantRepository> mAssistantRepositoryProvider;
    private final Provider<UsersRepository> mUserRepositoryProvider;
    private final Provider<HotKeyGoodRepository> mHotKeyGoodRepositoryProvider;
    private final Provider<HotKeyRepository> mHotKeyRepositoryProvider;
    private final Provider<INotificationService> mNotificationServiceProvider;
    private final Provider<PermissionChecker> mPermissionCheckerProvider;
    private final Provider<IRegistrationService> mRegistrationServiceProvider;
    private final Provider<IRestoreChequeService> mRestoreChequeServiceProvider;
    private final Provider<Sequence> mSequenceProvider;
    private final Provider<SettingsModel> mSettingsModelProvider;
    private final Provider<IViewService> mViewServiceProvider;
    private final Provider<TaxRepository> mTaxRepositoryProvider;
    private final Provider<TransactionRepository> mTransactionRepositoryProvider;
    /**
     * Resolved once per get call and passed as the fourth constructor argument, never through a
     * field injector.
     */
    private final Provider<ReportFileCache.JsonReportCache> rsProvider;
    private final Provider<SendToModel> mSendToModelProvider;
    /**
     * Used only in the last step of get, where its Schedulers value goes to injectInit after every
     * field injection has run.
     */
    private final Provider<Schedulers> poolProvider;

    /**
     * Stores each provider without calling it, so building the factory resolves no dependency. The
     * order of parameters here is the order in which create must pass them. Every parameter is a
     * Provider of a different type, so passing two of them in swapped places fails to compile
     * instead of wiring the wrong service. No null check is made, so a null provider other than
     * saProvider fails later with a NullPointerException inside get; a null saProvider is simply
     * handed on to the presenter.
     */
    public DiagnosticsPresenter_Factory(Provider<IEncryptionSafeService> mEncryptionSafeServiceAndEsProvider, Provider<CatalogUpdatesApi> saProvider, Provider<EcrUinProvider> frProvider,
            Provider<ReportFileCache.JsonReportCache> rsProvider, Provider<SettingsModel> mSettingsModelProvider, Provider<Sequence> mSequenceProvider,
            Provider<IDataExchangeService> mDataExchangeServiceProvider, Provider<IRegistrationService> mRegistrationServiceProvider, Provider<IAuthorizationService> mAuthorizationServiceProvider,
            Provider<PermissionChecker> mPermissionCheckerProvider, Provider<IDAOFactory> mDaoFactoryProvider, Provider<IViewService> mViewServiceProvider,
            Provider<IDeviceManager> mDeviceManagerProvider, Provider<INotificationService> mNotificationServiceProvider,
            Provider<IAppSettingsCacheService> mAppSettingsCacheServiceProvider, Provider<SettingsManager> mAppSettingsManagerProvider,
            Provider<IApplicationService> mApplicationServiceProvider, Provider<Analytics> mAnalyticsProvider, Provider<GoodRepository> mGoodRepositoryProvider,
            Provider<GoodsGroupRepository> mGoodsGroupRepositoryProvider, Provider<UsersRepository> mUserRepositoryProvider, Provider<HotKeyGoodRepository> mHotKeyGoodRepositoryProvider,
            Provider<HotKeyRepository> mHotKeyRepositoryProvider, Provider<AssistantRepository> mAssistantRepositoryProvider, Provider<GoodsBarcodeRepository> mGoodsBarcodeRepositoryProvider,
            Provider<GoodsFeaturesRepository> mGoodsFeaturesRepositoryProvider, Provider<TaxRepository> mTaxRepositoryProvider, Provider<SendToModel> mSendToModelProvider,
            Provider<IRestoreChequeService> mRestoreChequeServiceProvider, Provider<TransactionRepository> mTransactionRepositoryProvider, Provider<Schedulers> poolProvider) {
        // Assignments follow the constructor parameter order, not the field declaration order. The
        // two orders differ, and only the names tie each argument to its field.
        this.mEncryptionSafeServiceAndEsProvider = mEncryptionSafeServiceAndEsProvider;
        this.saProvider = saProvider;
        this.frProvider = frProvider;
        this.rsProvider = rsProvider;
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
        this.poolProvider = poolProvider;
    }

    /**
     * The four constructor arguments are needed to create the object at all, so they are resolved
     * first. The twenty-seven BasePresenter fields are then set in a fixed sequence, and
     * injectInit runs last on the finished object.
     */
    @Override
    public DiagnosticsPresenter get() {
        // Worked argument flow: create's second argument, catalogUpdatesApiProvider, was stored in
        // saProvider and arrives here still as a Provider. The first, third and fourth providers
        // are resolved with get. The presenter therefore receives an IEncryptionSafeService, a
        // Provider of CatalogUpdatesApi, an EcrUinProvider and a JsonReportCache, in that order.
        DiagnosticsPresenter diagnosticsPresenter = new DiagnosticsPresenter(this.mEncryptionSafeServiceAndEsProvider.get(), this.saProvider, this.frProvider.get(), this.rsProvider.get());
        // Each provider is resolved at the moment its inject call runs, so an unscoped binding
        // yields a new object for every presenter this factory builds.
        BasePresenter_MembersInjector.injectMSettingsModel(diagnosticsPresenter, this.mSettingsModelProvider.get());
        BasePresenter_MembersInjector.injectMSequence(diagnosticsPresenter, this.mSequenceProvider.get());
        BasePresenter_MembersInjector.injectMDataExchangeService(diagnosticsPresenter, this.mDataExchangeServiceProvider.get());
        BasePresenter_MembersInjector.injectMRegistrationService(diagnosticsPresenter, this.mRegistrationServiceProvider.get());
        BasePresenter_MembersInjector.injectMAuthorizationService(diagnosticsPresenter, this.mAuthorizationServiceProvider.get());
        BasePresenter_MembersInjector.injectMPermissionChecker(diagnosticsPresenter, this.mPermissionCheckerProvider.get());
        BasePresenter_MembersInjector.injectMDaoFactory(diagnosticsPresenter, this.mDaoFactoryProvider.get());
        BasePresenter_MembersInjector.injectMViewService(diagnosticsPresenter, this.mViewServiceProvider.get());
        BasePresenter_MembersInjector.injectMDeviceManager(diagnosticsPresenter, this.mDeviceManagerProvider.get());
        BasePresenter_MembersInjector.injectMNotificationService(diagnosticsPresenter, this.mNotificationServiceProvider.get());
        BasePresenter_MembersInjector.injectMAppSettingsCacheService(diagnosticsPresenter, this.mAppSettingsCacheServiceProvider.get());
        BasePresenter_MembersInjector.injectMAppSettingsManager(diagnosticsPresenter, this.mAppSettingsManagerProvider.get());
        BasePresenter_MembersInjector.injectMApplicationService(diagnosticsPresenter, this.mApplicationServiceProvider.get());
        // This is the second get on the same provider that supplied the first constructor
        // argument. If that binding is not scoped, the field set here can hold a different
        // IEncryptionSafeService object from the one the constructor received.
        BasePresenter_MembersInjector.injectMEncryptionSafeService(diagnosticsPresenter, this.mEncryptionSafeServiceAndEsProvider.get());
        BasePresenter_MembersInjector.injectMAnalytics(diagnosticsPresenter, this.mAnalyticsProvider.get());
        BasePresenter_MembersInjector.injectMGoodRepository(diagnosticsPresenter, this.mGoodRepositoryProvider.get());
        BasePresenter_MembersInjector.injectMGoodsGroupRepository(diagnosticsPresenter, this.mGoodsGroupRepositoryProvider.get());
        BasePresenter_MembersInjector.injectMUserRepository(diagnosticsPresenter, this.mUserRepositoryProvider.get());
        BasePresenter_MembersInjector.injectMHotKeyGoodRepository(diagnosticsPresenter, this.mHotKeyGoodRepositoryProvider.get());
        BasePresenter_MembersInjector.injectMHotKeyRepository(diagnosticsPresenter, this.mHotKeyRepositoryProvider.get());
        BasePresenter_MembersInjector.injectMAssistantRepository(diagnosticsPresenter, this.mAssistantRepositoryProvider.get());
        BasePresenter_MembersInjector.injectMGoodsBarcodeRepository(diagnosticsPresenter, this.mGoodsBarcodeRepositoryProvider.get());
        BasePresenter_MembersInjector.injectMGoodsFeaturesRepository(diagnosticsPresenter, this.mGoodsFeaturesRepositoryProvider.get());
        BasePresenter_MembersInjector.injectMTaxRepository(diagnosticsPresenter, this.mTaxRepositoryProvider.get());
        BasePresenter_MembersInjector.injectMSendToModel(diagnosticsPresenter, this.mSendToModelProvider.get());
        BasePresenter_MembersInjector.injectMRestoreChequeService(diagnosticsPresenter, this.mRestoreChequeServiceProvider.get());
        BasePresenter_MembersInjector.injectMTransactionRepository(diagnosticsPresenter, this.mTransactionRepositoryProvider.get());
        // Runs after all twenty-seven field injections, so code reached through injectInit sees
        // those base fields already assigned. Moving this call earlier would let it observe fields
        // that are still unset.
        BasePresenter_MembersInjector.injectInit(diagnosticsPresenter, this.poolProvider.get());
        // Returned without caching, so the next get call repeats the whole construction and
        // injection sequence.
        return diagnosticsPresenter;
    }

    /**
     * Static entry point taking the same thirty-one providers as the constructor, under clearer
     * names, and adding no logic of its own. Its parameter list must stay in step with the
     * constructor, because the arguments are forwarded purely by position.
     */
    public static Factory<DiagnosticsPresenter> create(Provider<IEncryptionSafeService> encryptionSafeServiceProvider,
            Provider<CatalogUpdatesApi> catalogUpdatesApiProvider, Provider<EcrUinProvider> ecrUinProvider, Provider<ReportFileCache.JsonReportCache> jsonReportCacheProvider,
            Provider<SettingsModel> settingsModelProvider, Provider<Sequence> sequenceProvider, Provider<IDataExchangeService> dataExchangeServiceProvider,
            Provider<IRegistrationService> registrationServiceProvider, Provider<IAuthorizationService> authorizationServiceProvider,
            Provider<PermissionChecker> permissionCheckerProvider, Provider<IDAOFactory> daoFactoryProvider, Provider<IViewService> viewServiceProvider,
            Provider<IDeviceManager> deviceManagerProvider, Provider<INotificationService> notificationServiceProvider,
            Provider<IAppSettingsCacheService> appSettingsCacheServiceProvider, Provider<SettingsManager> appSettingsManagerProvider,
            Provider<IApplicationService> applicationServiceProvider, Provider<Analytics> analyticsProvider, Provider<GoodRepository> goodRepositoryProvider,
            Provider<GoodsGroupRepository> goodsGroupRepositoryProvider, Provider<UsersRepository> userRepositoryProvider, Provider<HotKeyGoodRepository> hotKeyGoodRepositoryProvider,
            Provider<HotKeyRepository> hotKeyRepositoryProvider, Provider<AssistantRepository> assistantRepositoryProvider, Provider<GoodsBarcodeRepository> goodsBarcodeRepositoryProvider,
            Provider<GoodsFeaturesRepository> goodsFeaturesRepositoryProvider, Provider<TaxRepository> taxRepositoryProvider, Provider<SendToModel> sendToModelProvider,
            Provider<IRestoreChequeService> restoreChequeServiceProvider, Provider<TransactionRepository> transactionRepositoryProvider, Provider<Schedulers> schedulersProvider) {
        // Forwarding example: encryptionSafeServiceProvider becomes
        // mEncryptionSafeServiceAndEsProvider, catalogUpdatesApiProvider becomes saProvider, and
        // schedulersProvider becomes poolProvider. These match the constructor's first, second and
        // last parameters.
        return new DiagnosticsPresenter_Factory(encryptionSafeServiceProvider, catalogUpdatesApiProvider, ecrUinProvider, jsonReportCacheProvider, settingsModelProvider, sequenceProvider, dataExchangeServiceProvider, registrationServiceProvider, authorizationServiceProvider, permissionCheckerProvider, daoFactoryProvider, viewServiceProvider, deviceManagerProvider, notificationServiceProvider, appSettingsCacheServiceProvider, appSettingsManagerProvider, applicationServiceProvider, analyticsProvider, goodRepositoryProvider, goodsGroupRepositoryProvider, userRepositoryProvider, hotKeyGoodRepositoryProvider, hotKeyRepositoryProvider, assistantRepositoryProvider, goodsBarcodeRepositoryProvider, goodsFeaturesRepositoryProvider, taxRepositoryProvider, sendToModelProvider, restoreChequeServiceProvider, transactionRepositoryProvider, schedulersProvider);
    }

    /**
     * Performs only the constructor step of get. The returned presenter has none of the
     * BasePresenter_MembersInjector fields set, and injectInit is never called, so any of those
     * the presenter uses must be supplied some other way. The Provider of CatalogUpdatesApi is
     * again passed through unresolved.
     */
    public static DiagnosticsPresenter newDiagnosticsPresenter(IEncryptionSafeService iEncryptionSafeService, Provider<CatalogUpdatesApi> catalogUpdatesApiProvider, EcrUinProvider ecrUinProvider, ReportFileCache.JsonReportCache jsonReportCache) {
        return new DiagnosticsPresenter(iEncryptionSafeService, catalogUpdatesApiProvider, ecrUinProvider, jsonReportCache);
    }
}
