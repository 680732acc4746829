package com.valrilix.kkt.model.presenters;

import b.g_2;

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

import javax.a.c_2;

/**
 * Fills a BasePresenter's dependency fields from the objects held here and finishes by calling
 * init with a Schedulers value. One injector can serve many presenters; it keeps no per-presenter
 * state.
 */
public final class BasePresenter_MembersInjector implements g_2<BasePresenter> {
  /**
   * Every field below is set once in the constructor and never reassigned; each is read only
   * inside injectMembers.
   */
  private final c_2<SettingsModel> mSettingsModelProvider;

  private final c_2<Sequence> mSequenceProvider;

  private final c_2<IDataExchangeService> mDataExchangeServiceProvider;

  private final c_2<IRegistrationService> mRegistrationServiceProvider;

  private final c_2<IAuthorizationService> mAuthorizationServiceProvider;

  private final c_2<PermissionChecker> mPermissionCheckerProvider;

  private final c_2<IDAOFactory> mDaoFactoryProvider;

  private final c_2<IViewService> mViewServiceProvider;

  private final c_2<IDeviceManager> mDeviceManagerProvider;

  private final c_2<INotificationService> mNotificationServiceProvider;

  private final c_2<IAppSettingsCacheService> mAppSettingsCacheServiceProvider;

  private final c_2<SettingsManager> mAppSettingsManagerProvider;

  private final c_2<IApplicationService> mApplicationServiceProvider;

  private final c_2<IEncryptionSafeService> mEncryptionSafeServiceProvider;

  private final c_2<Analytics> mAnalyticsProvider;

  private final c_2<GoodRepository> mGoodRepositoryProvider;

  private final c_2<GoodsGroupRepository> mGoodsGroupRepositoryProvider;

  private final c_2<UsersRepository> mUserRepositoryProvider;

  private final c_2<HotKeyGoodRepository> mHotKeyGoodRepositoryProvider;

  private final c_2<HotKeyRepository> mHotKeyRepositoryProvider;

  private final c_2<AssistantRepository> mAssistantRepositoryProvider;

  private final c_2<GoodsBarcodeRepository> mGoodsBarcodeRepositoryProvider;

  private final c_2<GoodsFeaturesRepository> mGoodsFeaturesRepositoryProvider;

  private final c_2<TaxRepository> mTaxRepositoryProvider;

  private final c_2<SendToModel> mSendToModelProvider;

  private final c_2<IRestoreChequeService> mRestoreChequeServiceProvider;

  private final c_2<TransactionRepository> mTransactionRepositoryProvider;

  /**
   * Unlike the others, this value is not stored in a field of the presenter; it is passed to
   * init() as the last injection step.
   */
  private final c_2<Schedulers> poolProvider;

  /**
   * The parameter list, the create() list and the order of field assignments all follow the same
   * sequence. Every parameter has a distinct type argument, so swapping two arguments fails to
   * compile rather than silently mixing dependencies. No argument is checked for null here; a null
   * one only fails later, when injectMembers calls get() on it.
   */
  public BasePresenter_MembersInjector(c_2<SettingsModel> mSettingsModelProvider,
      c_2<Sequence> mSequenceProvider, c_2<IDataExchangeService> mDataExchangeServiceProvider,
      c_2<IRegistrationService> mRegistrationServiceProvider,
      c_2<IAuthorizationService> mAuthorizationServiceProvider,
      c_2<PermissionChecker> mPermissionCheckerProvider, c_2<IDAOFactory> mDaoFactoryProvider,
      c_2<IViewService> mViewServiceProvider, c_2<IDeviceManager> mDeviceManagerProvider,
      c_2<INotificationService> mNotificationServiceProvider,
      c_2<IAppSettingsCacheService> mAppSettingsCacheServiceProvider,
      c_2<SettingsManager> mAppSettingsManagerProvider,
      c_2<IApplicationService> mApplicationServiceProvider,
      c_2<IEncryptionSafeService> mEncryptionSafeServiceProvider,
      c_2<Analytics> mAnalyticsProvider, c_2<GoodRepository> mGoodRepositoryProvider,
      c_2<GoodsGroupRepository> mGoodsGroupRepositoryProvider,
      c_2<UsersRepository> mUserRepositoryProvider,
      c_2<HotKeyGoodRepository> mHotKeyGoodRepositoryProvider,
      c_2<HotKeyRepository> mHotKeyRepositoryProvider,
      c_2<AssistantRepository> mAssistantRepositoryProvider,
      c_2<GoodsBarcodeRepository> mGoodsBarcodeRepositoryProvider,
      c_2<GoodsFeaturesRepository> mGoodsFeaturesRepositoryProvider,
      c_2<TaxRepository> mTaxRepositoryProvider, c_2<SendToModel> mSendToModelProvider,
      c_2<IRestoreChequeService> mRestoreChequeServiceProvider,
      c_2<TransactionRepository> mTransactionRepositoryProvider,
      c_2<Schedulers> poolProvider) {
    // Stored as given without copying or validation; get() is not called here, so nothing is
    // obtained until injectMembers runs.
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
   * Static factory that forwards its arguments unchanged and in the same order to the constructor.
   * Each call builds a new injector, so two calls with the same arguments give two separate
   * objects.
   */
  public static g_2<BasePresenter> create(
      c_2<SettingsModel> mSettingsModelProvider, c_2<Sequence> mSequenceProvider,
      c_2<IDataExchangeService> mDataExchangeServiceProvider,
      c_2<IRegistrationService> mRegistrationServiceProvider,
      c_2<IAuthorizationService> mAuthorizationServiceProvider,
      c_2<PermissionChecker> mPermissionCheckerProvider, c_2<IDAOFactory> mDaoFactoryProvider,
      c_2<IViewService> mViewServiceProvider, c_2<IDeviceManager> mDeviceManagerProvider,
      c_2<INotificationService> mNotificationServiceProvider,
      c_2<IAppSettingsCacheService> mAppSettingsCacheServiceProvider,
      c_2<SettingsManager> mAppSettingsManagerProvider,
      c_2<IApplicationService> mApplicationServiceProvider,
      c_2<IEncryptionSafeService> mEncryptionSafeServiceProvider,
      c_2<Analytics> mAnalyticsProvider, c_2<GoodRepository> mGoodRepositoryProvider,
      c_2<GoodsGroupRepository> mGoodsGroupRepositoryProvider,
      c_2<UsersRepository> mUserRepositoryProvider,
      c_2<HotKeyGoodRepository> mHotKeyGoodRepositoryProvider,
      c_2<HotKeyRepository> mHotKeyRepositoryProvider,
      c_2<AssistantRepository> mAssistantRepositoryProvider,
      c_2<GoodsBarcodeRepository> mGoodsBarcodeRepositoryProvider,
      c_2<GoodsFeaturesRepository> mGoodsFeaturesRepositoryProvider,
      c_2<TaxRepository> mTaxRepositoryProvider, c_2<SendToModel> mSendToModelProvider,
      c_2<IRestoreChequeService> mRestoreChequeServiceProvider,
      c_2<TransactionRepository> mTransactionRepositoryProvider,
      c_2<Schedulers> poolProvider) {
    // Argument order must match the constructor exactly; since every type differs, a mismatch is a
    // compile error.
    return new BasePresenter_MembersInjector(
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
        poolProvider);
  }

  /**
   * Calls get() on every held object each time a presenter is injected; nothing is cached here, so
   * whether two presenters share an instance depends entirely on what get() returns. A value
   * returned as null is assigned as null without any check. If any get() throws, the fields set
   * before it stay set and init is not reached.
   */
  @Override
  public void injectMembers(BasePresenter instance) {
    // The assignments do not read one another, so their relative order carries no meaning of its
    // own; only the init step below has a fixed position.
    injectMSettingsModel(instance, mSettingsModelProvider.get());
    injectMSequence(instance, mSequenceProvider.get());
    injectMDataExchangeService(instance, mDataExchangeServiceProvider.get());
    injectMRegistrationService(instance, mRegistrationServiceProvider.get());
    injectMAuthorizationService(instance, mAuthorizationServiceProvider.get());
    // PermissionChecker is resolved from this same package, since no import names it.
    injectMPermissionChecker(instance, mPermissionCheckerProvider.get());
    injectMDaoFactory(instance, mDaoFactoryProvider.get());
    injectMViewService(instance, mViewServiceProvider.get());
    injectMDeviceManager(instance, mDeviceManagerProvider.get());
    injectMNotificationService(instance, mNotificationServiceProvider.get());
    injectMAppSettingsCacheService(instance, mAppSettingsCacheServiceProvider.get());
    injectMAppSettingsManager(instance, mAppSettingsManagerProvider.get());
    injectMApplicationService(instance, mApplicationServiceProvider.get());
    injectMEncryptionSafeService(instance, mEncryptionSafeServiceProvider.get());
    injectMAnalytics(instance, mAnalyticsProvider.get());
    injectMGoodRepository(instance, mGoodRepositoryProvider.get());
    injectMGoodsGroupRepository(instance, mGoodsGroupRepositoryProvider.get());
    // mUserRepository gets a UsersRepository from the repositories package, unlike the other
    // repositories, which come from domainobjects.repository.
    injectMUserRepository(instance, mUserRepositoryProvider.get());
    injectMHotKeyGoodRepository(instance, mHotKeyGoodRepositoryProvider.get());
    injectMHotKeyRepository(instance, mHotKeyRepositoryProvider.get());
    injectMAssistantRepository(instance, mAssistantRepositoryProvider.get());
    injectMGoodsBarcodeRepository(instance, mGoodsBarcodeRepositoryProvider.get());
    injectMGoodsFeaturesRepository(instance, mGoodsFeaturesRepositoryProvider.get());
    injectMTaxRepository(instance, mTaxRepositoryProvider.get());
    injectMSendToModel(instance, mSendToModelProvider.get());
    injectMRestoreChequeService(instance, mRestoreChequeServiceProvider.get());
    injectMTransactionRepository(instance, mTransactionRepositoryProvider.get());
    // Must remain the last step: init(schedulers) runs only after all twenty-seven fields above
    // have been set, so it can rely on them. Moving it earlier would run init while later fields
    // still hold whatever they held before injection.
    injectInit(instance, poolProvider.get());
  }

  /**
   * Each inject method is public and static, so a single field can be set without a full
   * injectMembers pass. It writes the presenter's field directly, overwriting any earlier value,
   * which requires that field to be visible within this package.
   */
  public static void injectMSettingsModel(BasePresenter instance, SettingsModel mSettingsModel) {
    instance.mSettingsModel = mSettingsModel;
  }

  public static void injectMSequence(BasePresenter instance, Sequence mSequence) {
    instance.mSequence = mSequence;
  }

  public static void injectMDataExchangeService(BasePresenter instance,
      IDataExchangeService mDataExchangeService) {
    instance.mDataExchangeService = mDataExchangeService;
  }

  public static void injectMRegistrationService(BasePresenter instance,
      IRegistrationService mRegistrationService) {
    instance.mRegistrationService = mRegistrationService;
  }

  public static void injectMAuthorizationService(BasePresenter instance,
      IAuthorizationService mAuthorizationService) {
    instance.mAuthorizationService = mAuthorizationService;
  }

  public static void injectMPermissionChecker(BasePresenter instance,
      PermissionChecker mPermissionChecker) {
    instance.mPermissionChecker = mPermissionChecker;
  }

  public static void injectMDaoFactory(BasePresenter instance, IDAOFactory mDaoFactory) {
    instance.mDaoFactory = mDaoFactory;
  }

  public static void injectMViewService(BasePresenter instance, IViewService mViewService) {
    instance.mViewService = mViewService;
  }

  public static void injectMDeviceManager(BasePresenter instance, IDeviceManager mDeviceManager) {
    instance.mDeviceManager = mDeviceManager;
  }

  public static void injectMNotificationService(BasePresenter instance,
      INotificationService mNotificationService) {
    instance.mNotificationService = mNotificationService;
  }

  public static void injectMAppSettingsCacheService(BasePresenter instance,
      IAppSettingsCacheService mAppSettingsCacheService) {
    instance.mAppSettingsCacheService = mAppSettingsCacheService;
  }

  public static void injectMAppSettingsManager(BasePresenter instance,
      SettingsManager mAppSettingsManager) {
    instance.mAppSettingsManager = mAppSettingsManager;
  }

  public static void injectMApplicationService(BasePresenter instance,
      IApplicationService mApplicationService) {
    instance.mApplicationService = mApplicationService;
  }

  public static void injectMEncryptionSafeService(BasePresenter instance,
      IEncryptionSafeService mEncryptionSafeService) {
    instance.mEncryptionSafeService = mEncryptionSafeService;
  }

  public static void injectMAnalytics(BasePresenter instance, Analytics mAnalytics) {
    instance.mAnalytics = mAnalytics;
  }

  public static void injectMGoodRepository(BasePresenter instance,
      GoodRepository mGoodRepository) {
    instance.mGoodRepository = mGoodRepository;
  }

  public static void injectMGoodsGroupRepository(BasePresenter instance,
      GoodsGroupRepository mGoodsGroupRepository) {
    instance.mGoodsGroupRepository = mGoodsGroupRepository;
  }

  public static void injectMUserRepository(BasePresenter instance,
      UsersRepository mUserRepository) {
    instance.mUserRepository = mUserRepository;
  }

  public static void injectMHotKeyGoodRepository(BasePresenter instance,
      HotKeyGoodRepository mHotKeyGoodRepository) {
    instance.mHotKeyGoodRepository = mHotKeyGoodRepository;
  }

  public static void injectMHotKeyRepository(BasePresenter instance,
      HotKeyRepository mHotKeyRepository) {
    instance.mHotKeyRepository = mHotKeyRepository;
  }

  public static void injectMAssistantRepository(BasePresenter instance,
      AssistantRepository mAssistantRepository) {
    instance.mAssistantRepository = mAssistantRepository;
  }

  public static void injectMGoodsBarcodeRepository(BasePresenter instance,
      GoodsBarcodeRepository mGoodsBarcodeRepository) {
    instance.mGoodsBarcodeRepository = mGoodsBarcodeRepository;
  }

  public static void injectMGoodsFeaturesRepository(BasePresenter instance,
      GoodsFeaturesRepository mGoodsFeaturesRepository) {
    instance.mGoodsFeaturesRepository = mGoodsFeaturesRepository;
  }

  public static void injectMTaxRepository(BasePresenter instance, TaxRepository mTaxRepository) {
    instance.mTaxRepository = mTaxRepository;
  }

  public static void injectMSendToModel(BasePresenter instance, SendToModel mSendToModel) {
    instance.mSendToModel = mSendToModel;
  }

  public static void injectMRestoreChequeService(BasePresenter instance,
      IRestoreChequeService mRestoreChequeService) {
    instance.mRestoreChequeService = mRestoreChequeService;
  }

  public static void injectMTransactionRepository(BasePresenter instance,
      TransactionRepository mTransactionRepository) {
    instance.mTransactionRepository = mTransactionRepository;
  }

  /**
   * The only inject method that calls into the presenter instead of assigning a field. Calling it
   * again runs init again on the same instance; nothing here guards against repeated calls.
   */
  public static void injectInit(BasePresenter instance, Schedulers schedulers) {
    instance.init(schedulers);
  }
}
