/*
 * Builds fully wired RegistrationPresenter objects through Dagger's Factory interface.
 * Twenty-eight Provider handles are stored once, through the constructor or the static create
 * method. Every call to get then makes a fresh presenter with its no-argument constructor, pulls a
 * value from each provider, and hands it to the shared BasePresenter injection helpers and then to
 * the presenter's own helper. Inside get, base fields come first, then the init call with the
 * schedulers, then the registration-specific model. No instance is cached here, so any sharing of
 * objects between presenters comes only from how the supplied providers behave.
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
 * Holds one provider per dependency and resolves them lazily: nothing is fetched from any provider
 * until get runs, and each get asks each provider again, so an unscoped provider yields new
 * dependency objects for every presenter built.
 */
public final class RegistrationPresenter_Factory implements Factory<RegistrationPresenter> {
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

  /**
   * Read twice in get, once for the base presenter's send-to-model field and once for the
   * registration presenter's model; these are separate get calls, so both fields hold one shared
   * object only if this provider returns the same instance each time.
   */
  private final Provider<SendToModel> mSendToModelAndModelProvider;

  private final Provider<IRestoreChequeService> mRestoreChequeServiceProvider;

  private final Provider<TransactionRepository> mTransactionRepositoryProvider;

  /**
   * Unlike the other providers, its value is not assigned through a field injector but passed to
   * the base presenter's init injection, which get calls only after all base fields are set.
   */
  private final Provider<Schedulers> poolProvider;

  /**
   * Stores each provider as given, without null checks and without calling it, so a null provider
   * fails only later, with a NullPointerException at its first use in get. Every parameter has a
   * distinct Provider type, so swapping two arguments here or in create fails to compile rather
   * than wiring the wrong dependency.
   */
  public RegistrationPresenter_Factory(Provider<SettingsModel> mSettingsModelProvider, Provider<Sequence> mSequenceProvider, Provider<IDataExchangeService> mDataExchangeServiceProvider, Provider<IRegistrationService> mRegistrationServiceProvider, Provider<IAuthorizationService> mAuthorizationServiceProvider, Provider<PermissionChecker> mPermissionCheckerProvider, Provider<IDAOFactory> mDaoFactoryProvider, Provider<IViewService> mViewServiceProvider, Provider<IDeviceManager> mDeviceManagerProvider, Provider<INotificationService> mNotificationServiceProvider, Provider<IAppSettingsCacheService> mAppSettingsCacheServiceProvider, Provider<SettingsManager> mAppSettingsManagerProvider, Provider<IApplicationService> mApplicationServiceProvider, Provider<IEncryptionSafeService> mEncryptionSafeServiceProvider, Provider<Analytics> mAnalyticsProvider, Provider<GoodRepository> mGoodRepositoryProvider, Provider<GoodsGroupRepository> mGoodsGroupRepositoryProvider, Provider<UsersRepository> mUserRepositoryProvider, Provider<HotKeyGoodRepository> mHotKeyGoodRepositoryProvider, Provider<HotKeyRepository> mHotKeyRepositoryProvider, Provider<AssistantRepository> mAssistantRepositoryProvider, Provider<GoodsBarcodeRepository> mGoodsBarcodeRepositoryProvider, Provider<GoodsFeaturesRepository> mGoodsFeaturesRepositoryProvider, Provider<TaxRepository> mTaxRepositoryProvider, Provider<SendToModel> mSendToModelAndModelProvider, Provider<IRestoreChequeService> mRestoreChequeServiceProvider, Provider<TransactionRepository> mTransactionRepositoryProvider, Provider<Schedulers> poolProvider) {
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
    this.mSendToModelAndModelProvider = mSendToModelAndModelProvider;
    this.mRestoreChequeServiceProvider = mRestoreChequeServiceProvider;
    this.mTransactionRepositoryProvider = mTransactionRepositoryProvider;
    this.poolProvider = poolProvider;
  }

  /**
   * Each call returns a new presenter after querying the providers in the order below, twenty-nine
   * get calls in total because the send-to-model provider is used twice. If any provider throws,
   * the exception propagates and the partly injected instance is dropped, since it is returned
   * only at the end.
   */
  @Override
  public RegistrationPresenter get() {
    // Created through the static helper with the no-argument constructor, so the presenter's
    // constructor sees none of its dependencies; all of them arrive afterwards by injection.
    RegistrationPresenter instance = newRegistrationPresenter();
    // The base presenter fields are set one by one through its injector helper; none of these
    // calls uses another's result, but all of them must run before injectInit below.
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
    BasePresenter_MembersInjector.injectMSendToModel(instance, mSendToModelAndModelProvider.get());
    BasePresenter_MembersInjector.injectMRestoreChequeService(instance, mRestoreChequeServiceProvider.get());
    BasePresenter_MembersInjector.injectMTransactionRepository(instance, mTransactionRepositoryProvider.get());
    // Runs after every base field above has been set, so the init step can read any of them, but
    // before injectModel, so this method has not yet injected the registration presenter's model
    // when init runs.
    BasePresenter_MembersInjector.injectInit(instance, poolProvider.get());
    // Fills the registration presenter's own field last, drawing again from the send-to-model
    // provider rather than reusing the value passed to injectMSendToModel.
    RegistrationPresenter_MembersInjector.injectModel(instance, mSendToModelAndModelProvider.get());
    return instance;
  }

  /**
   * Static entry point that forwards its arguments in the same order to the constructor; it does
   * no work of its own and returns the new factory typed as the Factory interface.
   */
  public static Factory<RegistrationPresenter> create(Provider<SettingsModel> mSettingsModelProvider, Provider<Sequence> mSequenceProvider, Provider<IDataExchangeService> mDataExchangeServiceProvider, Provider<IRegistrationService> mRegistrationServiceProvider, Provider<IAuthorizationService> mAuthorizationServiceProvider, Provider<PermissionChecker> mPermissionCheckerProvider, Provider<IDAOFactory> mDaoFactoryProvider, Provider<IViewService> mViewServiceProvider, Provider<IDeviceManager> mDeviceManagerProvider, Provider<INotificationService> mNotificationServiceProvider, Provider<IAppSettingsCacheService> mAppSettingsCacheServiceProvider, Provider<SettingsManager> mAppSettingsManagerProvider, Provider<IApplicationService> mApplicationServiceProvider, Provider<IEncryptionSafeService> mEncryptionSafeServiceProvider, Provider<Analytics> mAnalyticsProvider, Provider<GoodRepository> mGoodRepositoryProvider, Provider<GoodsGroupRepository> mGoodsGroupRepositoryProvider, Provider<UsersRepository> mUserRepositoryProvider, Provider<HotKeyGoodRepository> mHotKeyGoodRepositoryProvider, Provider<HotKeyRepository> mHotKeyRepositoryProvider, Provider<AssistantRepository> mAssistantRepositoryProvider, Provider<GoodsBarcodeRepository> mGoodsBarcodeRepositoryProvider, Provider<GoodsFeaturesRepository> mGoodsFeaturesRepositoryProvider, Provider<TaxRepository> mTaxRepositoryProvider, Provider<SendToModel> mSendToModelAndModelProvider, Provider<IRestoreChequeService> mRestoreChequeServiceProvider, Provider<TransactionRepository> mTransactionRepositoryProvider, Provider<Schedulers> poolProvider) {
    return new RegistrationPresenter_Factory(mSettingsModelProvider, mSequenceProvider, mDataExchangeServiceProvider, mRegistrationServiceProvider, mAuthorizationServiceProvider, mPermissionCheckerProvider, mDaoFactoryProvider, mViewServiceProvider, mDeviceManagerProvider, mNotificationServiceProvider, mAppSettingsCacheServiceProvider, mAppSettingsManagerProvider, mApplicationServiceProvider, mEncryptionSafeServiceProvider, mAnalyticsProvider, mGoodRepositoryProvider, mGoodsGroupRepositoryProvider, mUserRepositoryProvider, mHotKeyGoodRepositoryProvider, mHotKeyRepositoryProvider, mAssistantRepositoryProvider, mGoodsBarcodeRepositoryProvider, mGoodsFeaturesRepositoryProvider, mTaxRepositoryProvider, mSendToModelAndModelProvider, mRestoreChequeServiceProvider, mTransactionRepositoryProvider, poolProvider);
  }

  /**
   * Exposes the no-argument constructor to get; the returned presenter has no dependencies set, so
   * a caller using it directly must perform every injection that get performs, in the same order.
   */
  public static RegistrationPresenter newRegistrationPresenter() {
    return new RegistrationPresenter();
  }
}
