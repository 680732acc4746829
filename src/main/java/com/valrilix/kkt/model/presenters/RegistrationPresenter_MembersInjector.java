/*
 * Assigns a RegistrationPresenter's dependencies after the presenter has been constructed. The
 * constructor and the static create factory only store twenty-eight javax.inject Providers, and no
 * provider is asked for a value until injectMembers runs. injectMembers then calls get() on each
 * provider in a fixed order and hands most results to the static setters of
 * BasePresenter_MembersInjector. It passes the Schedulers value to injectInit after every other
 * base setter, and finally assigns the presenter's own model field through injectModel. The
 * SendToModel provider is read twice, once for the base field and once for model.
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
 * Implements dagger.MembersInjector, so the component calls injectMembers on an existing presenter
 * instead of building one. One injector object can be reused for many presenters because
 * injectMembers keeps no state beyond these final provider fields.
 */
public final class RegistrationPresenter_MembersInjector implements MembersInjector<RegistrationPresenter> {
  /**
   * Each field holds a provider, not a value, so every injectMembers call does a fresh get().
   * Whether that returns a shared or a new object is decided by the provider's binding scope, not
   * here.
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

  /**
   * Serves two targets: injectMembers reads it for the base presenter's SendToModel field and
   * again for RegistrationPresenter.model. With an unscoped binding the two fields can therefore
   * receive different objects.
   */
  private final Provider<SendToModel> mSendToModelAndModelProvider;

  private final Provider<IRestoreChequeService> mRestoreChequeServiceProvider;

  private final Provider<TransactionRepository> mTransactionRepositoryProvider;

  /**
   * Unlike the other providers, its value does not go to a like-named setter but to injectInit,
   * which is called after all other base fields are set.
   */
  private final Provider<Schedulers> poolProvider;

  /**
   * Only stores references and calls nothing on them, so a null provider is not detected here; it
   * fails with a NullPointerException when injectMembers calls get() on it.
   */
  public RegistrationPresenter_MembersInjector(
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
      Provider<SendToModel> mSendToModelAndModelProvider, 
      Provider<IRestoreChequeService> mRestoreChequeServiceProvider, 
      Provider<TransactionRepository> mTransactionRepositoryProvider, 
      Provider<Schedulers> poolProvider) {
    // Assignments mirror the parameter list one to one. A new dependency needs a field, a
    // constructor parameter, a create parameter and a line in injectMembers, or it is never
    // injected.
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
   * Static factory with the same parameter list as the constructor. Each parameter has a distinct
   * Provider type argument, so passing two of them in swapped positions is a compile error rather
   * than a silent miswiring.
   */
  public static MembersInjector<RegistrationPresenter> create(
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
      Provider<SendToModel> mSendToModelAndModelProvider, 
      Provider<IRestoreChequeService> mRestoreChequeServiceProvider, 
      Provider<TransactionRepository> mTransactionRepositoryProvider, 
      Provider<Schedulers> poolProvider) {
    // Arguments are passed in the declared order, which is the order the constructor assigns them
    // to fields.
    return new RegistrationPresenter_MembersInjector(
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
        mSendToModelAndModelProvider, 
        mRestoreChequeServiceProvider, 
        mTransactionRepositoryProvider, 
        poolProvider);
  }

  /**
   * Injects an already constructed presenter, so it must run before the presenter uses any of
   * these fields. A presenter that is never passed through here never receives these values.
   */
  @Override
  public void injectMembers(RegistrationPresenter instance) {
    // The base presenter's fields are assigned first, with one provider call per field, in the
    // order the providers were declared. A provider that throws stops injection at that point and
    // leaves the later fields unassigned.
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
    // Runs after every other base setter, so whatever injectInit does with the Schedulers value
    // happens while all the fields above are already in place. Moving this call earlier would
    // change that.
    BasePresenter_MembersInjector.injectInit(instance, poolProvider.get());
    // The subclass field is set last and asks the SendToModel provider again instead of reusing
    // the value given to injectMSendToModel. This field and the base field are the same object
    // only if the binding is scoped.
    injectModel(instance, mSendToModelAndModelProvider.get());
  }

  /**
   * Public and static, so the same assignment can be made on a presenter without running the whole
   * injectMembers sequence. It writes the field directly and does no check on either argument.
   */
  public static void injectModel(RegistrationPresenter instance, SendToModel model) {
    instance.model = model;
  }
}
