/*
 * Builds a fully wired SettingsDeviceEmulatorPresenter for Dagger. A caller hands in one
 * javax.inject Provider per dependency, and the factory stores them. Each call to get() then
 * constructs a presenter with its no-argument constructor and pushes one value from every provider
 * into it through BasePresenter_MembersInjector. The providers are the only state: they are set
 * once at construction and never reassigned, so one factory instance can serve any number of get()
 * calls. The constructor or create must run before get(). The static
 * newSettingsDeviceEmulatorPresenter skips all injection and yields an unwired instance.
 */
package com.valrilix.kkt.model.presenters;

import dagger.internal.Factory;

import com.valrilix.kkt.app.analytics.Analytics;
import com.valrilix.kkt.app.Schedulers;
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

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so the graph can use it wherever a Provider of
 * SettingsDeviceEmulatorPresenter is needed. It holds twenty-eight providers, one for each value
 * the presenter receives, and adds no logic beyond the order of those injections.
 */
public final class SettingsDeviceEmulatorPresenter_Factory implements Factory<SettingsDeviceEmulatorPresenter> {
  /**
   * Each provider field is final and is read only inside get(). The field order matches the
   * constructor parameter order and the injection order in get(), so the three long lists can be
   * checked against each other line by line when a dependency is added or removed.
   */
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

  private final Provider<IEncryptionSafeService> mEncryptionSafeServiceProvider;

  private final Provider<Analytics> mAnalyticsProvider;

  private final Provider<GoodRepository> mGoodRepositoryProvider;

  private final Provider<GoodsGroupRepository> mGoodsGroupRepositoryProvider;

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
   * Unlike the other providers, this value goes to injectInit rather than to an injectM... call.
   */
  private final Provider<Schedulers> poolProvider;

  /**
   * Stores the providers as given and calls none of them, so no dependency is created here. A null
   * argument is not checked; it only surfaces as a NullPointerException when get() reaches that
   * provider. Adding a dependency means extending this parameter list, the list in create, and the
   * inject sequence in get(), each at the same position.
   */
  public SettingsDeviceEmulatorPresenter_Factory(Provider<SettingsModel> mSettingsModelProvider, Provider<Sequence> mSequenceProvider, Provider<IDataExchangeService> mDataExchangeServiceProvider, Provider<IRegistrationService> mRegistrationServiceProvider, Provider<IAuthorizationService> mAuthorizationServiceProvider, Provider<PermissionChecker> mPermissionCheckerProvider, Provider<IDAOFactory> mDaoFactoryProvider, Provider<IViewService> mViewServiceProvider, Provider<IDeviceManager> mDeviceManagerProvider, Provider<INotificationService> mNotificationServiceProvider, Provider<IAppSettingsCacheService> mAppSettingsCacheServiceProvider, Provider<SettingsManager> mAppSettingsManagerProvider, Provider<IApplicationService> mApplicationServiceProvider, Provider<IEncryptionSafeService> mEncryptionSafeServiceProvider, Provider<Analytics> mAnalyticsProvider, Provider<GoodRepository> mGoodRepositoryProvider, Provider<GoodsGroupRepository> mGoodsGroupRepositoryProvider, Provider<UsersRepository> mUserRepositoryProvider, Provider<HotKeyGoodRepository> mHotKeyGoodRepositoryProvider, Provider<HotKeyRepository> mHotKeyRepositoryProvider, Provider<AssistantRepository> mAssistantRepositoryProvider, Provider<GoodsBarcodeRepository> mGoodsBarcodeRepositoryProvider, Provider<GoodsFeaturesRepository> mGoodsFeaturesRepositoryProvider, Provider<TaxRepository> mTaxRepositoryProvider, Provider<SendToModel> mSendToModelProvider, Provider<IRestoreChequeService> mRestoreChequeServiceProvider, Provider<TransactionRepository> mTransactionRepositoryProvider, Provider<Schedulers> poolProvider) {  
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
    this.poolProvider = poolProvider;
  }

  /**
   * Dagger calls this whenever a presenter is requested, and every call builds a new presenter.
   * Whether each injected dependency is new or shared depends on the scope of the binding behind
   * its provider, not on this method.
   */
  @Override
  public SettingsDeviceEmulatorPresenter get() {  
    // The presenter is created empty first, and all wiring below goes through static
    // BasePresenter_MembersInjector methods. The presenter therefore needs a no-argument
    // constructor that this package can reach.
    SettingsDeviceEmulatorPresenter instance = new SettingsDeviceEmulatorPresenter();
    // Each line pulls one value from a provider and injects it at once, in field order. If a
    // provider throws, get() stops at that line and the partly injected instance is dropped,
    // because it is only returned at the end. For example, a failure in the sixth provider
    // (PermissionChecker) leaves the first five values injected on an object that no caller
    // receives.
    BasePresenter_MembersInjector.injectMSettingsModel(instance, mSettingsModelProvider.get());
    BasePresenter_MembersInjector.injectMSequence(instance, mSequenceProvider.get());
    BasePresenter_MembersInjector.injectMDataExchangeService(instance, mDataExchangeServiceProvider.get());
    BasePresenter_MembersInjector.injectMRegistrationService(instance, mRegistrationServiceProvider.get());
    BasePresenter_MembersInjector.injectMAuthorizationService(instance, mAuthorizationServiceProvider.get());
    // Of the twenty-eight injected types, PermissionChecker is the only one not imported; it
    // resolves from this same package.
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
    // Runs last, after all twenty-seven injectM... calls above. Whatever injectInit does with the
    // Schedulers value therefore happens on an instance whose other dependencies are already set.
    // Moving this call earlier would change that ordering.
    BasePresenter_MembersInjector.injectInit(instance, poolProvider.get());
    // Returned only after every inject call has completed, so a caller of get() never receives a
    // partly wired presenter.
    return instance;
  }

  /**
   * Static entry point for building the factory. It forwards the twenty-eight providers to the
   * constructor in the same order. Every parameter has a distinct Provider type, so passing two of
   * them in swapped positions fails to compile rather than binding the wrong dependency.
   */
  public static Factory<SettingsDeviceEmulatorPresenter> create(Provider<SettingsModel> mSettingsModelProvider, Provider<Sequence> mSequenceProvider, Provider<IDataExchangeService> mDataExchangeServiceProvider, Provider<IRegistrationService> mRegistrationServiceProvider, Provider<IAuthorizationService> mAuthorizationServiceProvider, Provider<PermissionChecker> mPermissionCheckerProvider, Provider<IDAOFactory> mDaoFactoryProvider, Provider<IViewService> mViewServiceProvider, Provider<IDeviceManager> mDeviceManagerProvider, Provider<INotificationService> mNotificationServiceProvider, Provider<IAppSettingsCacheService> mAppSettingsCacheServiceProvider, Provider<SettingsManager> mAppSettingsManagerProvider, Provider<IApplicationService> mApplicationServiceProvider, Provider<IEncryptionSafeService> mEncryptionSafeServiceProvider, Provider<Analytics> mAnalyticsProvider, Provider<GoodRepository> mGoodRepositoryProvider, Provider<GoodsGroupRepository> mGoodsGroupRepositoryProvider, Provider<UsersRepository> mUserRepositoryProvider, Provider<HotKeyGoodRepository> mHotKeyGoodRepositoryProvider, Provider<HotKeyRepository> mHotKeyRepositoryProvider, Provider<AssistantRepository> mAssistantRepositoryProvider, Provider<GoodsBarcodeRepository> mGoodsBarcodeRepositoryProvider, Provider<GoodsFeaturesRepository> mGoodsFeaturesRepositoryProvider, Provider<TaxRepository> mTaxRepositoryProvider, Provider<SendToModel> mSendToModelProvider, Provider<IRestoreChequeService> mRestoreChequeServiceProvider, Provider<TransactionRepository> mTransactionRepositoryProvider, Provider<Schedulers> poolProvider) {  
    return new SettingsDeviceEmulatorPresenter_Factory(mSettingsModelProvider, mSequenceProvider, mDataExchangeServiceProvider, mRegistrationServiceProvider, mAuthorizationServiceProvider, mPermissionCheckerProvider, mDaoFactoryProvider, mViewServiceProvider, mDeviceManagerProvider, mNotificationServiceProvider, mAppSettingsCacheServiceProvider, mAppSettingsManagerProvider, mApplicationServiceProvider, mEncryptionSafeServiceProvider, mAnalyticsProvider, mGoodRepositoryProvider, mGoodsGroupRepositoryProvider, mUserRepositoryProvider, mHotKeyGoodRepositoryProvider, mHotKeyRepositoryProvider, mAssistantRepositoryProvider, mGoodsBarcodeRepositoryProvider, mGoodsFeaturesRepositoryProvider, mTaxRepositoryProvider, mSendToModelProvider, mRestoreChequeServiceProvider, mTransactionRepositoryProvider, poolProvider);
  }

  /**
   * Returns a presenter built with the bare constructor. None of the twenty-eight injections or
   * the injectInit call that get() performs happen here.
   */
  public static SettingsDeviceEmulatorPresenter newSettingsDeviceEmulatorPresenter() {  
    return new SettingsDeviceEmulatorPresenter();
  }
}
