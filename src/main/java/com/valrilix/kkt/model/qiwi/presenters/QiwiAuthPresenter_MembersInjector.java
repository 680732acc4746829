/*
 * Fills the injectable fields of a QiwiAuthPresenter from 34 javax.inject providers held in final
 * fields. The constructor, or the static create factory that wraps it, captures the providers
 * once. Each later injectMembers call pulls fresh values from them and writes them into the
 * presenter: first the base-presenter members through BasePresenter_MembersInjector's static
 * setters, then the presenter's own members through the static setters declared at the end of this
 * class. Two dependencies, the admin API and the cancellable operation, are handed over as
 * providers rather than resolved values, so the presenter itself decides when to obtain them.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import dagger.MembersInjector;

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
 * No state changes after construction, so one injector can fill any number of presenters. Each
 * call resolves the providers again, so whether two presenters share an object depends on the
 * provider's own scoping, not on this class.
 */
public final class QiwiAuthPresenter_MembersInjector implements MembersInjector<QiwiAuthPresenter> {
  /**
   * This field and the ones down to mTransactionRepositoryProvider feed only
   * BasePresenter_MembersInjector setters in injectMembers, one setter per provider.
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

  /**
   * Read twice per injection, once for the base-presenter setter and once for QiwiAuthPresenter's
   * own mUserRepository field.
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
   * Read twice per injection, once for the base-presenter injectInit call and once for the sp
   * field.
   */
  private final Provider<Schedulers> spAndPoolProvider;

  /**
   * From here on the providers feed the static setters of this class rather than the
   * base-presenter ones.
   */
  private final Provider<ObjectMapper> mObjectMapperProvider;

  private final Provider<AuthenticateInterractor> mAuthenticateInterractorProvider;

  /**
   * Never resolved here; the provider object itself is stored in the presenter.
   */
  private final Provider<AdminApi> mCompanyStructureApiProvider;

  private final Provider<IdleLockManager> mAppLockerProvider;

  private final Provider<EcrUinProvider> mFrIdProvider;

  /**
   * Like mCompanyStructureApiProvider, forwarded as a provider so the presenter can request a
   * CancellableOperation whenever it needs one.
   */
  private final Provider<CancellableOperation> cancellableProvider;

  /**
   * Performs no null checks. A null provider is noticed only when injectMembers calls get() on it
   * and throws NullPointerException, or, for the two providers passed through unresolved, only
   * when the presenter first calls get().
   */
  public QiwiAuthPresenter_MembersInjector(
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
      Provider<IEncryptionSafeService> mEncryptionSafeServiceProvider,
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
    // Every parameter has a distinct Provider type argument, so passing arguments to this
    // constructor in the wrong order fails to compile instead of silently swapping dependencies.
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
    this.spAndPoolProvider = spAndPoolProvider;
    this.mObjectMapperProvider = mObjectMapperProvider;
    this.mAuthenticateInterractorProvider = mAuthenticateInterractorProvider;
    this.mCompanyStructureApiProvider = mCompanyStructureApiProvider;
    this.mAppLockerProvider = mAppLockerProvider;
    this.mFrIdProvider = mFrIdProvider;
    this.cancellableProvider = cancellableProvider;
  }

  /**
   * Returns the MembersInjector interface type, so callers depend only on injectMembers and not on
   * this concrete class.
   */
  public static MembersInjector<QiwiAuthPresenter> create(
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
      Provider<IEncryptionSafeService> mEncryptionSafeServiceProvider,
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
    // Arguments are forwarded in exactly the constructor's parameter order; each provider lands in
    // the field of the same name.
    return new QiwiAuthPresenter_MembersInjector(mSettingsModelProvider, mSequenceProvider, mDataExchangeServiceProvider, mRegistrationServiceProvider, mAuthorizationServiceProvider, mPermissionCheckerProvider, mDaoFactoryProvider, mViewServiceProvider, mDeviceManagerProvider, mNotificationServiceProvider, mAppSettingsCacheServiceProvider, mAppSettingsManagerProvider, mApplicationServiceProvider, mEncryptionSafeServiceProvider, mAnalyticsProvider, mGoodRepositoryProvider, mGoodsGroupRepositoryProvider, mUserRepositoryProvider, mHotKeyGoodRepositoryProvider, mHotKeyRepositoryProvider, mAssistantRepositoryProvider, mGoodsBarcodeRepositoryProvider, mGoodsFeaturesRepositoryProvider, mTaxRepositoryProvider, mSendToModelProvider, mRestoreChequeServiceProvider, mTransactionRepositoryProvider, spAndPoolProvider, mObjectMapperProvider, mAuthenticateInterractorProvider, mCompanyStructureApiProvider, mAppLockerProvider, mFrIdProvider, cancellableProvider);
  }

  /**
   * Resolves providers in a fixed order, calling get() once per line, so a provider that builds a
   * new object per call yields a separate object for each line that uses it.
   */
  @Override
  public void injectMembers(QiwiAuthPresenter instance) {
    // Base-presenter members are set before any QiwiAuthPresenter member. By the time injectInit
    // runs, every base field listed above it is already assigned.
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
    // First of two get() calls on the user repository provider; this value goes to the base
    // presenter's setter.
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
    // Runs last among the base-presenter setters, after the 27 field setters above it, and
    // receives the first of the two Schedulers values.
    BasePresenter_MembersInjector.injectInit(instance, spAndPoolProvider.get());
    // The presenter's own members follow. Each goes through a public static setter below that
    // writes the field directly.
    injectMObjectMapper(instance, mObjectMapperProvider.get());
    injectMAuthenticateInterractor(instance, mAuthenticateInterractorProvider.get());
    // Hands over the provider itself instead of calling get(), so no AdminApi is created during
    // injection. Whatever the presenter later obtains from it follows that provider's scoping.
    injectMCompanyStructureApi(instance, mCompanyStructureApiProvider);
    injectMAppLocker(instance, mAppLockerProvider.get());
    injectMFrId(instance, mFrIdProvider.get());
    // Second get() on the same provider as the base-presenter line above. With an unscoped
    // binding, this field and the base one can hold different UsersRepository objects.
    injectMUserRepository(instance, mUserRepositoryProvider.get());
    // Passed unresolved, like the admin API provider. Each later get() in the presenter is a
    // separate request for a CancellableOperation.
    injectCancellableProvider(instance, cancellableProvider);
    // Second get() on the Schedulers provider. sp and the value given to injectInit are the same
    // object only if that provider returns a shared instance.
    injectSp(instance, spAndPoolProvider.get());
  }

  /**
   * Writes the field directly, so QiwiAuthPresenter's field must be visible from this package. A
   * null argument is stored as-is. Being static, it can be called without an injector, for example
   * to set one member by hand.
   */
  public static void injectMObjectMapper(QiwiAuthPresenter instance, ObjectMapper mObjectMapper) {
    instance.mObjectMapper = mObjectMapper;
  }

  /**
   * Plain field assignment, with no check on the value and no side effect on other members.
   */
  public static void injectMAuthenticateInterractor(QiwiAuthPresenter instance,
      AuthenticateInterractor mAuthenticateInterractor) {
    instance.mAuthenticateInterractor = mAuthenticateInterractor;
  }

  /**
   * Takes a Provider rather than an AdminApi, matching injectMembers, which passes the provider
   * without resolving it.
   */
  public static void injectMCompanyStructureApi(QiwiAuthPresenter instance,
      Provider<AdminApi> mCompanyStructureApi) {
    instance.mCompanyStructureApi = mCompanyStructureApi;
  }

  /**
   * Plain field assignment of the resolved IdleLockManager.
   */
  public static void injectMAppLocker(QiwiAuthPresenter instance, IdleLockManager mAppLocker) {
    instance.mAppLocker = mAppLocker;
  }

  /**
   * Plain field assignment of the resolved EcrUinProvider into the mFrId field.
   */
  public static void injectMFrId(QiwiAuthPresenter instance, EcrUinProvider mFrId) {
    instance.mFrId = mFrId;
  }

  /**
   * Sets the mUserRepository field through a QiwiAuthPresenter reference. It is called after the
   * base-presenter setter for the same type, so within injectMembers this write comes last.
   */
  public static void injectMUserRepository(QiwiAuthPresenter instance,
      UsersRepository mUserRepository) {
    instance.mUserRepository = mUserRepository;
  }

  /**
   * Stores the provider unchanged; the presenter calls it whenever it needs a
   * CancellableOperation.
   */
  public static void injectCancellableProvider(QiwiAuthPresenter instance,
      Provider<CancellableOperation> cancellableProvider) {
    instance.cancellableProvider = cancellableProvider;
  }

  /**
   * Called as the final step of injectMembers, so sp is the last field assigned.
   */
  public static void injectSp(QiwiAuthPresenter instance, Schedulers sp) {
    instance.sp = sp;
  }
}
