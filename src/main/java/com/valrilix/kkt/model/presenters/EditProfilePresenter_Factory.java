package com.valrilix.kkt.model.presenters;

import b.a.e_2;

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
 * Builds EditProfilePresenter instances. It keeps one holder per BasePresenter dependency, 28 in
 * all, and fills the new presenter's fields from them on every get() call.
 */
public final class EditProfilePresenter_Factory implements e_2<EditProfilePresenter> {
  /**
   * Holders are stored rather than their values. So each presenter receives whatever the holders
   * hand out at get() time, not at factory construction.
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

  private final c_2<Schedulers> poolProvider;

  /**
   * The 28 parameters are positional, but every one has a distinct type argument. A swapped pair
   * therefore fails to compile rather than wiring the wrong dependency.
   */
  public EditProfilePresenter_Factory(c_2<SettingsModel> mSettingsModelProvider,
      c_2<Sequence> mSequenceProvider,
      c_2<IDataExchangeService> mDataExchangeServiceProvider,
      c_2<IRegistrationService> mRegistrationServiceProvider,
      c_2<IAuthorizationService> mAuthorizationServiceProvider,
      c_2<PermissionChecker> mPermissionCheckerProvider,
      c_2<IDAOFactory> mDaoFactoryProvider,
      c_2<IViewService> mViewServiceProvider,
      c_2<IDeviceManager> mDeviceManagerProvider,
      c_2<INotificationService> mNotificationServiceProvider,
      c_2<IAppSettingsCacheService> mAppSettingsCacheServiceProvider,
      c_2<SettingsManager> mAppSettingsManagerProvider,
      c_2<IApplicationService> mApplicationServiceProvider,
      c_2<IEncryptionSafeService> mEncryptionSafeServiceProvider,
      c_2<Analytics> mAnalyticsProvider,
      c_2<GoodRepository> mGoodRepositoryProvider,
      c_2<GoodsGroupRepository> mGoodsGroupRepositoryProvider,
      c_2<UsersRepository> mUserRepositoryProvider,
      c_2<HotKeyGoodRepository> mHotKeyGoodRepositoryProvider,
      c_2<HotKeyRepository> mHotKeyRepositoryProvider,
      c_2<AssistantRepository> mAssistantRepositoryProvider,
      c_2<GoodsBarcodeRepository> mGoodsBarcodeRepositoryProvider,
      c_2<GoodsFeaturesRepository> mGoodsFeaturesRepositoryProvider,
      c_2<TaxRepository> mTaxRepositoryProvider,
      c_2<SendToModel> mSendToModelProvider,
      c_2<IRestoreChequeService> mRestoreChequeServiceProvider,
      c_2<TransactionRepository> mTransactionRepositoryProvider,
      c_2<Schedulers> poolProvider) {
    // There are no null checks. A null holder goes unnoticed here and only fails with a
    // NullPointerException on the first get().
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

  @Override
  public EditProfilePresenter get() {
    // The presenter is created bare and its fields are set afterwards. Its constructor must not
    // touch any injected field, and onCreate is usable only after get() returns.
    EditProfilePresenter instance = newEditProfilePresenter();
    BasePresenter_MembersInjector.injectMSettingsModel(instance, mSettingsModelProvider.get());
    BasePresenter_MembersInjector.injectMSequence(instance, mSequenceProvider.get());
    BasePresenter_MembersInjector.injectMDataExchangeService(instance,
        mDataExchangeServiceProvider.get());
    BasePresenter_MembersInjector.injectMRegistrationService(instance,
        mRegistrationServiceProvider.get());
    // This supplies the service whose getTemporaryUser() onCreate reads. The presenter edits that
    // user rather than loading one itself.
    BasePresenter_MembersInjector.injectMAuthorizationService(instance,
        mAuthorizationServiceProvider.get());
    BasePresenter_MembersInjector.injectMPermissionChecker(instance,
        mPermissionCheckerProvider.get());
    BasePresenter_MembersInjector.injectMDaoFactory(instance, mDaoFactoryProvider.get());
    BasePresenter_MembersInjector.injectMViewService(instance, mViewServiceProvider.get());
    BasePresenter_MembersInjector.injectMDeviceManager(instance, mDeviceManagerProvider.get());
    BasePresenter_MembersInjector.injectMNotificationService(instance,
        mNotificationServiceProvider.get());
    BasePresenter_MembersInjector.injectMAppSettingsCacheService(instance,
        mAppSettingsCacheServiceProvider.get());
    BasePresenter_MembersInjector.injectMAppSettingsManager(instance,
        mAppSettingsManagerProvider.get());
    BasePresenter_MembersInjector.injectMApplicationService(instance,
        mApplicationServiceProvider.get());
    BasePresenter_MembersInjector.injectMEncryptionSafeService(instance,
        mEncryptionSafeServiceProvider.get());
    BasePresenter_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider.get());
    BasePresenter_MembersInjector.injectMGoodRepository(instance, mGoodRepositoryProvider.get());
    BasePresenter_MembersInjector.injectMGoodsGroupRepository(instance,
        mGoodsGroupRepositoryProvider.get());
    // This is the repository that onCreate reads roles from and back() saves the user through.
    BasePresenter_MembersInjector.injectMUserRepository(instance, mUserRepositoryProvider.get());
    BasePresenter_MembersInjector.injectMHotKeyGoodRepository(instance,
        mHotKeyGoodRepositoryProvider.get());
    BasePresenter_MembersInjector.injectMHotKeyRepository(instance,
        mHotKeyRepositoryProvider.get());
    BasePresenter_MembersInjector.injectMAssistantRepository(instance,
        mAssistantRepositoryProvider.get());
    BasePresenter_MembersInjector.injectMGoodsBarcodeRepository(instance,
        mGoodsBarcodeRepositoryProvider.get());
    BasePresenter_MembersInjector.injectMGoodsFeaturesRepository(instance,
        mGoodsFeaturesRepositoryProvider.get());
    BasePresenter_MembersInjector.injectMTaxRepository(instance, mTaxRepositoryProvider.get());
    BasePresenter_MembersInjector.injectMSendToModel(instance, mSendToModelProvider.get());
    BasePresenter_MembersInjector.injectMRestoreChequeService(instance,
        mRestoreChequeServiceProvider.get());
    BasePresenter_MembersInjector.injectMTransactionRepository(instance,
        mTransactionRepositoryProvider.get());
    // This is called last, after the 27 member injections above. Moving it earlier would hand it a
    // presenter whose later fields are still unset.
    BasePresenter_MembersInjector.injectInit(instance, poolProvider.get());
    // Nothing is cached. Two get() calls return two presenters, each with its own role list,
    // temporary name and role.
    return instance;
  }

  /**
   * This only forwards to the constructor in the same argument order. Adding or removing a
   * dependency means changing the fields, the constructor, this method and get() together.
   */
  public static e_2<EditProfilePresenter> create(
      c_2<SettingsModel> mSettingsModelProvider,
      c_2<Sequence> mSequenceProvider,
      c_2<IDataExchangeService> mDataExchangeServiceProvider,
      c_2<IRegistrationService> mRegistrationServiceProvider,
      c_2<IAuthorizationService> mAuthorizationServiceProvider,
      c_2<PermissionChecker> mPermissionCheckerProvider,
      c_2<IDAOFactory> mDaoFactoryProvider,
      c_2<IViewService> mViewServiceProvider,
      c_2<IDeviceManager> mDeviceManagerProvider,
      c_2<INotificationService> mNotificationServiceProvider,
      c_2<IAppSettingsCacheService> mAppSettingsCacheServiceProvider,
      c_2<SettingsManager> mAppSettingsManagerProvider,
      c_2<IApplicationService> mApplicationServiceProvider,
      c_2<IEncryptionSafeService> mEncryptionSafeServiceProvider,
      c_2<Analytics> mAnalyticsProvider,
      c_2<GoodRepository> mGoodRepositoryProvider,
      c_2<GoodsGroupRepository> mGoodsGroupRepositoryProvider,
      c_2<UsersRepository> mUserRepositoryProvider,
      c_2<HotKeyGoodRepository> mHotKeyGoodRepositoryProvider,
      c_2<HotKeyRepository> mHotKeyRepositoryProvider,
      c_2<AssistantRepository> mAssistantRepositoryProvider,
      c_2<GoodsBarcodeRepository> mGoodsBarcodeRepositoryProvider,
      c_2<GoodsFeaturesRepository> mGoodsFeaturesRepositoryProvider,
      c_2<TaxRepository> mTaxRepositoryProvider,
      c_2<SendToModel> mSendToModelProvider,
      c_2<IRestoreChequeService> mRestoreChequeServiceProvider,
      c_2<TransactionRepository> mTransactionRepositoryProvider,
      c_2<Schedulers> poolProvider) {
    return new EditProfilePresenter_Factory(mSettingsModelProvider, mSequenceProvider,
        mDataExchangeServiceProvider, mRegistrationServiceProvider, mAuthorizationServiceProvider,
        mPermissionCheckerProvider, mDaoFactoryProvider, mViewServiceProvider,
        mDeviceManagerProvider, mNotificationServiceProvider, mAppSettingsCacheServiceProvider,
        mAppSettingsManagerProvider, mApplicationServiceProvider, mEncryptionSafeServiceProvider,
        mAnalyticsProvider, mGoodRepositoryProvider, mGoodsGroupRepositoryProvider,
        mUserRepositoryProvider, mHotKeyGoodRepositoryProvider, mHotKeyRepositoryProvider,
        mAssistantRepositoryProvider, mGoodsBarcodeRepositoryProvider,
        mGoodsFeaturesRepositoryProvider, mTaxRepositoryProvider, mSendToModelProvider,
        mRestoreChequeServiceProvider, mTransactionRepositoryProvider, poolProvider);
  }

  /**
   * The EditProfilePresenter constructor has no access modifier, so it is package-private. This
   * factory and this method work only while they stay in com.valrilix.kkt.model.presenters.
   */
  public static EditProfilePresenter newEditProfilePresenter() {
    return new EditProfilePresenter();
  }
}
