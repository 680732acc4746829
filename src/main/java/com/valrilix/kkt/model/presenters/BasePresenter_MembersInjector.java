/*
 * Fills a BasePresenter's dependencies through Dagger's MembersInjector contract. The object is
 * built once with 28 providers, and each injectMembers call pulls one value from every provider.
 * Twenty-seven of those values are written straight into presenter fields, and the Schedulers
 * value is passed to the presenter's init method as the final step. The static injectX methods
 * each set a single member and can be called on their own. injectMembers is the only path that
 * applies all of them in the fixed order.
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

import javax.inject.Provider;

/**
 * Holds providers, not resolved values, so every injectMembers call asks each provider again.
 * Whether two presenters share an instance depends on each provider's scope, not on this class.
 */
public final class BasePresenter_MembersInjector implements MembersInjector<BasePresenter> {
  /**
   * The first 27 providers each map to one same-named presenter field. There is no null check
   * here, so a null provider only surfaces as a NullPointerException at its get() during
   * injectMembers.
   */
  private final Provider<SettingsModel> mSettingsModelProvider;

  private final Provider<Sequence> mSequenceProvider;

  private final Provider<IDataExchangeService> mDataExchangeServiceProvider;

  private final Provider<IRegistrationService> mRegistrationServiceProvider;

  private final Provider<IAuthorizationService> mAuthorizationServiceProvider;

  /**
   * PermissionChecker has no import because it lives in this same package.
   */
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
   * Unlike the other providers, this one feeds no field: its Schedulers value goes only to
   * injectInit.
   */
  private final Provider<Schedulers> poolProvider;

  public BasePresenter_MembersInjector(Provider<SettingsModel> mSettingsModelProvider,
      Provider<Sequence> mSequenceProvider, Provider<IDataExchangeService> mDataExchangeServiceProvider,
      Provider<IRegistrationService> mRegistrationServiceProvider,
      Provider<IAuthorizationService> mAuthorizationServiceProvider,
      Provider<PermissionChecker> mPermissionCheckerProvider, Provider<IDAOFactory> mDaoFactoryProvider,
      Provider<IViewService> mViewServiceProvider, Provider<IDeviceManager> mDeviceManagerProvider,
      Provider<INotificationService> mNotificationServiceProvider,
      Provider<IAppSettingsCacheService> mAppSettingsCacheServiceProvider,
      Provider<SettingsManager> mAppSettingsManagerProvider,
      Provider<IApplicationService> mApplicationServiceProvider,
      Provider<IEncryptionSafeService> mEncryptionSafeServiceProvider,
      Provider<Analytics> mAnalyticsProvider, Provider<GoodRepository> mGoodRepositoryProvider,
      Provider<GoodsGroupRepository> mGoodsGroupRepositoryProvider,
      Provider<UsersRepository> mUserRepositoryProvider,
      Provider<HotKeyGoodRepository> mHotKeyGoodRepositoryProvider,
      Provider<HotKeyRepository> mHotKeyRepositoryProvider,
      Provider<AssistantRepository> mAssistantRepositoryProvider,
      Provider<GoodsBarcodeRepository> mGoodsBarcodeRepositoryProvider,
      Provider<GoodsFeaturesRepository> mGoodsFeaturesRepositoryProvider,
      Provider<TaxRepository> mTaxRepositoryProvider, Provider<SendToModel> mSendToModelProvider,
      Provider<IRestoreChequeService> mRestoreChequeServiceProvider,
      Provider<TransactionRepository> mTransactionRepositoryProvider,
      Provider<Schedulers> poolProvider) {
    // Stores the providers exactly as given and resolves none of them yet. Building the injector
    // therefore triggers no dependency creation.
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
   * Static factory that forwards its 28 providers unchanged to the constructor. Each Provider
   * carries a distinct type argument, so passing two of them in swapped positions fails to compile
   * rather than mis-wiring a field.
   */
  public static MembersInjector<BasePresenter> create(
      Provider<SettingsModel> mSettingsModelProvider, Provider<Sequence> mSequenceProvider,
      Provider<IDataExchangeService> mDataExchangeServiceProvider,
      Provider<IRegistrationService> mRegistrationServiceProvider,
      Provider<IAuthorizationService> mAuthorizationServiceProvider,
      Provider<PermissionChecker> mPermissionCheckerProvider, Provider<IDAOFactory> mDaoFactoryProvider,
      Provider<IViewService> mViewServiceProvider, Provider<IDeviceManager> mDeviceManagerProvider,
      Provider<INotificationService> mNotificationServiceProvider,
      Provider<IAppSettingsCacheService> mAppSettingsCacheServiceProvider,
      Provider<SettingsManager> mAppSettingsManagerProvider,
      Provider<IApplicationService> mApplicationServiceProvider,
      Provider<IEncryptionSafeService> mEncryptionSafeServiceProvider,
      Provider<Analytics> mAnalyticsProvider, Provider<GoodRepository> mGoodRepositoryProvider,
      Provider<GoodsGroupRepository> mGoodsGroupRepositoryProvider,
      Provider<UsersRepository> mUserRepositoryProvider,
      Provider<HotKeyGoodRepository> mHotKeyGoodRepositoryProvider,
      Provider<HotKeyRepository> mHotKeyRepositoryProvider,
      Provider<AssistantRepository> mAssistantRepositoryProvider,
      Provider<GoodsBarcodeRepository> mGoodsBarcodeRepositoryProvider,
      Provider<GoodsFeaturesRepository> mGoodsFeaturesRepositoryProvider,
      Provider<TaxRepository> mTaxRepositoryProvider, Provider<SendToModel> mSendToModelProvider,
      Provider<IRestoreChequeService> mRestoreChequeServiceProvider,
      Provider<TransactionRepository> mTransactionRepositoryProvider,
      Provider<Schedulers> poolProvider) {
    // Argument order here must match the constructor's parameter list one for one.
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
   * Resolves and assigns members in a fixed order: settings and sequence first, then services,
   * then repositories, then init. If any get() throws, the fields assigned before it stay set, the
   * later ones stay untouched, and init is never called. Calling this twice on the same presenter
   * overwrites every field with freshly provided values and runs init a second time.
   */
  @Override
  public void injectMembers(BasePresenter instance) {
    // Each line resolves its provider immediately before the assignment, so a provider's get() may
    // already read the fields set on the lines above it.
    injectMSettingsModel(instance, mSettingsModelProvider.get());
    injectMSequence(instance, mSequenceProvider.get());
    injectMDataExchangeService(instance, mDataExchangeServiceProvider.get());
    injectMRegistrationService(instance, mRegistrationServiceProvider.get());
    injectMAuthorizationService(instance, mAuthorizationServiceProvider.get());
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
    // Kept last on purpose: by the time init receives the Schedulers, all 27 fields above have
    // been assigned. Moving this call earlier would run init while some fields are still unset.
    injectInit(instance, poolProvider.get());
  }

  /**
   * Writes the field directly with no check. A null argument is stored as is, and any earlier
   * value is replaced. The same holds for each single-field setter below.
   */
  public static void injectMSettingsModel(BasePresenter instance, SettingsModel mSettingsModel) {
    instance.mSettingsModel = mSettingsModel;
  }

  /**
   * Takes a value rather than a provider, so a caller can set just this member without building
   * the whole injector.
   */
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

  /**
   * Only the reference is assigned; the factory is not asked to create anything at this point.
   */
  public static void injectMDaoFactory(BasePresenter instance, IDAOFactory mDaoFactory) {
    instance.mDaoFactory = mDaoFactory;
  }

  /**
   * The view service stored here is what the presenter's getViewService calls read, as
   * BuyableSelectorPresenter does.
   */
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

  /**
   * Like the other setters, it does nothing beyond the assignment and triggers no other presenter
   * logic.
   */
  public static void injectMAnalytics(BasePresenter instance, Analytics mAnalytics) {
    instance.mAnalytics = mAnalytics;
  }

  /**
   * One of the ten repository setters, which injectMembers applies consecutively after all the
   * services.
   */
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

  /**
   * The assignment needs the field to be visible from this package, so making the field private in
   * BasePresenter would break this setter.
   */
  public static void injectMSendToModel(BasePresenter instance, SendToModel mSendToModel) {
    instance.mSendToModel = mSendToModel;
  }

  public static void injectMRestoreChequeService(BasePresenter instance,
      IRestoreChequeService mRestoreChequeService) {
    instance.mRestoreChequeService = mRestoreChequeService;
  }

  /**
   * The last field assignment in injectMembers, running just before init.
   */
  public static void injectMTransactionRepository(BasePresenter instance,
      TransactionRepository mTransactionRepository) {
    instance.mTransactionRepository = mTransactionRepository;
  }

  /**
   * Unlike the other setters, this calls a method instead of assigning a field, so whatever init
   * does runs on every call. Calling it on its own skips the 27 field assignments that
   * injectMembers performs first.
   */
  public static void injectInit(BasePresenter instance, Schedulers schedulers) {
    instance.init(schedulers);
  }
}
