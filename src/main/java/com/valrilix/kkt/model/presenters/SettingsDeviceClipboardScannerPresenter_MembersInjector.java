/*
 * Fills the dependencies of a SettingsDeviceClipboardScannerPresenter that already exists, using
 * twenty-eight providers handed over once when the injector is built. The static create method and
 * the constructor only store those providers, and no value is fetched from them until
 * injectMembers runs. Each injectMembers call asks every provider for a value and passes it,
 * together with the target presenter, to a static method on BasePresenter_MembersInjector named
 * after the member it fills. The injector keeps no per-presenter state, so one instance can inject
 * any number of presenters, and each call repeats the full sequence.
 */
package com.valrilix.kkt.model.presenters;

import dagger.MembersInjector;

import com.valrilix.kkt.app.Schedulers;
import com.valrilix.kkt.app.analytics.Analytics;
import com.valrilix.kkt.app.settings.SettingsManager;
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

/**
 * Implements Dagger's MembersInjector for this presenter type. Every value the presenter receives
 * goes through BasePresenter_MembersInjector, and none of the calls below is specific to this
 * class.
 */
public final class SettingsDeviceClipboardScannerPresenter_MembersInjector
        implements MembersInjector<SettingsDeviceClipboardScannerPresenter> {
    /**
     * Providers are stored rather than ready values, so what an injection receives is decided by
     * each binding at the moment get() is called. A scoped binding can hand the same object to
     * every presenter, while an unscoped one can give a new object on each call.
     */
    private final javax.inject.Provider<SettingsModel> mSettingsModelProvider;

    private final javax.inject.Provider<Sequence> mSequenceProvider;

    private final javax.inject.Provider<IDataExchangeService> mDataExchangeServiceProvider;

    private final javax.inject.Provider<IRegistrationService> mRegistrationServiceProvider;

    private final javax.inject.Provider<IAuthorizationService> mAuthorizationServiceProvider;

    /**
     * PermissionChecker needs no import because it resolves from this same package.
     */
    private final javax.inject.Provider<PermissionChecker> mPermissionCheckerProvider;

    private final javax.inject.Provider<IDAOFactory> mDaoFactoryProvider;

    private final javax.inject.Provider<IViewService> mViewServiceProvider;

    private final javax.inject.Provider<IDeviceManager> mDeviceManagerProvider;

    private final javax.inject.Provider<INotificationService> mNotificationServiceProvider;

    private final javax.inject.Provider<IAppSettingsCacheService> mAppSettingsCacheServiceProvider;

    /**
     * Although the field name speaks of an app settings manager, the type is SettingsManager. It
     * is kept apart from the cache service provider above, and each goes to its own inject method.
     */
    private final javax.inject.Provider<SettingsManager> mAppSettingsManagerProvider;

    private final javax.inject.Provider<IApplicationService> mApplicationServiceProvider;

    private final javax.inject.Provider<IEncryptionSafeService> mEncryptionSafeServiceProvider;

    private final javax.inject.Provider<Analytics> mAnalyticsProvider;

    private final javax.inject.Provider<GoodRepository> mGoodRepositoryProvider;

    private final javax.inject.Provider<GoodsGroupRepository> mGoodsGroupRepositoryProvider;

    /**
     * The field name is singular, while the type is UsersRepository from the model.repositories
     * package. The other repositories here come from domainobjects.repository.
     */
    private final javax.inject.Provider<UsersRepository> mUserRepositoryProvider;

    private final javax.inject.Provider<HotKeyGoodRepository> mHotKeyGoodRepositoryProvider;

    private final javax.inject.Provider<HotKeyRepository> mHotKeyRepositoryProvider;

    private final javax.inject.Provider<AssistantRepository> mAssistantRepositoryProvider;

    private final javax.inject.Provider<GoodsBarcodeRepository> mGoodsBarcodeRepositoryProvider;

    private final javax.inject.Provider<GoodsFeaturesRepository> mGoodsFeaturesRepositoryProvider;

    private final javax.inject.Provider<TaxRepository> mTaxRepositoryProvider;

    private final javax.inject.Provider<SendToModel> mSendToModelProvider;

    private final javax.inject.Provider<IRestoreChequeService> mRestoreChequeServiceProvider;

    private final javax.inject.Provider<TransactionRepository> mTransactionRepositoryProvider;

    /**
     * Unlike the other twenty-seven providers, this one's value goes to injectInit rather than to
     * one of the injectM methods, and it is used last.
     */
    private final javax.inject.Provider<Schedulers> poolProvider;

    /**
     * Stores the providers without calling them or checking them for null. A null provider is only
     * noticed when injectMembers calls get() on it and a NullPointerException is thrown. Every
     * parameter has a distinct type, so two providers passed in swapped positions fail to compile
     * instead of injecting the wrong object.
     */
    public SettingsDeviceClipboardScannerPresenter_MembersInjector(
            javax.inject.Provider<SettingsModel> mSettingsModelProvider,
            javax.inject.Provider<Sequence> mSequenceProvider,
            javax.inject.Provider<IDataExchangeService> mDataExchangeServiceProvider,
            javax.inject.Provider<IRegistrationService> mRegistrationServiceProvider,
            javax.inject.Provider<IAuthorizationService> mAuthorizationServiceProvider,
            javax.inject.Provider<PermissionChecker> mPermissionCheckerProvider,
            javax.inject.Provider<IDAOFactory> mDaoFactoryProvider,
            javax.inject.Provider<IViewService> mViewServiceProvider,
            javax.inject.Provider<IDeviceManager> mDeviceManagerProvider,
            javax.inject.Provider<INotificationService> mNotificationServiceProvider,
            javax.inject.Provider<IAppSettingsCacheService> mAppSettingsCacheServiceProvider,
            javax.inject.Provider<SettingsManager> mAppSettingsManagerProvider,
            javax.inject.Provider<IApplicationService> mApplicationServiceProvider,
            javax.inject.Provider<IEncryptionSafeService> mEncryptionSafeServiceProvider,
            javax.inject.Provider<Analytics> mAnalyticsProvider,
            javax.inject.Provider<GoodRepository> mGoodRepositoryProvider,
            javax.inject.Provider<GoodsGroupRepository> mGoodsGroupRepositoryProvider,
            javax.inject.Provider<UsersRepository> mUserRepositoryProvider,
            javax.inject.Provider<HotKeyGoodRepository> mHotKeyGoodRepositoryProvider,
            javax.inject.Provider<HotKeyRepository> mHotKeyRepositoryProvider,
            javax.inject.Provider<AssistantRepository> mAssistantRepositoryProvider,
            javax.inject.Provider<GoodsBarcodeRepository> mGoodsBarcodeRepositoryProvider,
            javax.inject.Provider<GoodsFeaturesRepository> mGoodsFeaturesRepositoryProvider,
            javax.inject.Provider<TaxRepository> mTaxRepositoryProvider,
            javax.inject.Provider<SendToModel> mSendToModelProvider,
            javax.inject.Provider<IRestoreChequeService> mRestoreChequeServiceProvider,
            javax.inject.Provider<TransactionRepository> mTransactionRepositoryProvider,
            javax.inject.Provider<Schedulers> poolProvider) {
        // The order of these assignments has no effect at run time; only the order of the calls in
        // injectMembers matters.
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
        this.mEncryptionSafeServiceProvider = mEncryptionSafeServiceProvider;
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
        // After this line the injector is fully set up and never changes, because every field is
        // final. Sharing one instance across threads adds no state of its own, though the
        // providers may have state.
        this.poolProvider = poolProvider;
    }

    /**
     * Static factory that forwards its arguments unchanged, in the same order, to the constructor.
     * It returns the result typed as the MembersInjector interface, so callers need not name this
     * concrete class. The last parameter is called pool here but ends up in the poolProvider
     * field.
     */
    public static MembersInjector<SettingsDeviceClipboardScannerPresenter> create(
            javax.inject.Provider<SettingsModel> mSettingsModelProvider,
            javax.inject.Provider<Sequence> mSequenceProvider,
            javax.inject.Provider<IDataExchangeService> mDataExchangeServiceProvider,
            javax.inject.Provider<IRegistrationService> mRegistrationServiceProvider,
            javax.inject.Provider<IAuthorizationService> mAuthorizationServiceProvider,
            javax.inject.Provider<PermissionChecker> mPermissionCheckerProvider,
            javax.inject.Provider<IDAOFactory> mDaoFactoryProvider,
            javax.inject.Provider<IViewService> mViewServiceProvider,
            javax.inject.Provider<IDeviceManager> mDeviceManagerProvider,
            javax.inject.Provider<INotificationService> mNotificationServiceProvider,
            javax.inject.Provider<IAppSettingsCacheService> mAppSettingsCacheServiceProvider,
            javax.inject.Provider<SettingsManager> mAppSettingsManagerProvider,
            javax.inject.Provider<IApplicationService> mApplicationServiceProvider,
            javax.inject.Provider<IEncryptionSafeService> mEncryptionSafeServiceProvider,
            javax.inject.Provider<Analytics> mAnalyticsProvider,
            javax.inject.Provider<GoodRepository> mGoodRepositoryProvider,
            javax.inject.Provider<GoodsGroupRepository> mGoodsGroupRepositoryProvider,
            javax.inject.Provider<UsersRepository> mUserRepositoryProvider,
            javax.inject.Provider<HotKeyGoodRepository> mHotKeyGoodRepositoryProvider,
            javax.inject.Provider<HotKeyRepository> mHotKeyRepositoryProvider,
            javax.inject.Provider<AssistantRepository> mAssistantRepositoryProvider,
            javax.inject.Provider<GoodsBarcodeRepository> mGoodsBarcodeRepositoryProvider,
            javax.inject.Provider<GoodsFeaturesRepository> mGoodsFeaturesRepositoryProvider,
            javax.inject.Provider<TaxRepository> mTaxRepositoryProvider,
            javax.inject.Provider<SendToModel> mSendToModelProvider,
            javax.inject.Provider<IRestoreChequeService> mRestoreChequeServiceProvider,
            javax.inject.Provider<TransactionRepository> mTransactionRepositoryProvider,
            javax.inject.Provider<Schedulers> pool) {
        // Each call builds a new injector and nothing is cached. Two calls with the same providers
        // therefore give two separate injectors that behave the same way.
        return new SettingsDeviceClipboardScannerPresenter_MembersInjector(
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
                mEncryptionSafeServiceProvider,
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
                pool);
    }

    /**
     * Does not create the presenter: it expects an instance that already exists and overwrites its
     * members one by one. With twenty-eight providers, one call makes twenty-eight get() calls,
     * and injecting the same presenter twice makes fifty-six. The second pass replaces each member
     * with whatever the providers return that time.
     */
    @Override
    public void injectMembers(SettingsDeviceClipboardScannerPresenter instance) {
        // The calls run strictly in this order, with one get() per provider and each value passed
        // on at once. If a get() throws, the members set by earlier lines stay on the presenter
        // and the later ones are left as they were. A failed injection can therefore leave the
        // presenter partly filled.
        BasePresenter_MembersInjector.injectMSettingsModel(instance, mSettingsModelProvider.get());
        BasePresenter_MembersInjector.injectMSequence(instance, mSequenceProvider.get());
        BasePresenter_MembersInjector.injectMDataExchangeService(instance, mDataExchangeServiceProvider.get());
        BasePresenter_MembersInjector.injectMRegistrationService(instance, mRegistrationServiceProvider.get());
        BasePresenter_MembersInjector.injectMAuthorizationService(instance, mAuthorizationServiceProvider.get());
        // The permission checker's value is fetched at this point, after the authorization service
        // and before the DAO factory. A provider that depends on values fetched earlier gets them
        // from its own binding, not from the presenter.
        BasePresenter_MembersInjector.injectMPermissionChecker(instance, mPermissionCheckerProvider.get());
        BasePresenter_MembersInjector.injectMDaoFactory(instance, mDaoFactoryProvider.get());
        BasePresenter_MembersInjector.injectMViewService(instance, mViewServiceProvider.get());
        BasePresenter_MembersInjector.injectMDeviceManager(instance, mDeviceManagerProvider.get());
        BasePresenter_MembersInjector.injectMNotificationService(instance, mNotificationServiceProvider.get());
        BasePresenter_MembersInjector.injectMAppSettingsCacheService(instance, mAppSettingsCacheServiceProvider.get());
        BasePresenter_MembersInjector.injectMAppSettingsManager(instance, mAppSettingsManagerProvider.get());
        BasePresenter_MembersInjector.injectMApplicationService(instance, mApplicationServiceProvider.get());
        BasePresenter_MembersInjector.injectMEncryptionSafeService(instance, mEncryptionSafeServiceProvider.get());
        BasePresenter_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider.get());
        // The repository values run from here to the transaction repository line. Each one comes
        // from its own provider, so adding a repository to the base presenter means adding a
        // field, a constructor parameter, a create parameter and a call here, all in matching
        // positions.
        BasePresenter_MembersInjector.injectMGoodRepository(instance, mGoodRepositoryProvider.get());
        BasePresenter_MembersInjector.injectMGoodsGroupRepository(instance, mGoodsGroupRepositoryProvider.get());
        BasePresenter_MembersInjector.injectMUserRepository(instance, mUserRepositoryProvider.get());
        BasePresenter_MembersInjector.injectMHotKeyGoodRepository(instance, mHotKeyGoodRepositoryProvider.get());
        BasePresenter_MembersInjector.injectMHotKeyRepository(instance, mHotKeyRepositoryProvider.get());
        BasePresenter_MembersInjector.injectMAssistantRepository(instance, mAssistantRepositoryProvider.get());
        BasePresenter_MembersInjector.injectMGoodsBarcodeRepository(instance, mGoodsBarcodeRepositoryProvider.get());
        BasePresenter_MembersInjector.injectMGoodsFeaturesRepository(instance, mGoodsFeaturesRepositoryProvider.get());
        BasePresenter_MembersInjector.injectMTaxRepository(instance, mTaxRepositoryProvider.get());
        // The send-to model and the restore-cheque service are fetched in this order on every
        // call. A provider that is slow to build holds up all the injections after it, because
        // nothing here runs in parallel.
        BasePresenter_MembersInjector.injectMSendToModel(instance, mSendToModelProvider.get());
        BasePresenter_MembersInjector.injectMRestoreChequeService(instance, mRestoreChequeServiceProvider.get());
        BasePresenter_MembersInjector.injectMTransactionRepository(instance, mTransactionRepositoryProvider.get());
        // The Schedulers value goes through injectInit and is placed after all twenty-seven member
        // injections. If the method it reaches reads any of those members, moving this line
        // earlier would let it see them before they are set.
        BasePresenter_MembersInjector.injectInit(instance, poolProvider.get());
    }
}
